/*
 * Typed holder for four views of layout activity_change_pwd, one of them a TimeButton; each is
 * found once under root in the constructor and never looked up again.
 */
package com.dalbetor.phonelive.databinding;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalbetor.phonelive.R;
import com.dalbetor.phonelive.view.TimeButton;

/** Written as the data binding compiler generates it for layout/activity_change_pwd. */
public class ActivityChangePwdBinding extends ViewDataBinding {
    @NonNull public final TimeButton tvSendMsg;
    @NonNull public final EditText etPhone;
    @NonNull public final EditText etSms;
    @NonNull public final EditText etPwd;

    public ActivityChangePwdBinding(@Nullable Object bindingComponent, @NonNull View root) {
        // The last argument, 0, says this binding observes no fields, which matches onFieldChange
        // below always returning false.
        super(bindingComponent, root, 0);
        // A layout without this id leaves the field null even though it is marked @NonNull.
        tvSendMsg = root.findViewById(R.id.tv_send_msg);
        etPhone = root.findViewById(R.id.et_phone);
        etSms = root.findViewById(R.id.et_sms);
        etPwd = root.findViewById(R.id.et_pwd);
        root.setTag(null);
        setRootTag(root);
        // Queues a rebind that runs the empty executeBindings, so no view content is set here.
        invalidateAll();
    }

    @NonNull public static ActivityChangePwdBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
