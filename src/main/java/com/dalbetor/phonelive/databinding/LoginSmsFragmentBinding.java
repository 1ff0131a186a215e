/*
 * Typed holder for seven views of layout login_sms_fragment, among them a TimeButton, a CheckBox
 * and two EditTexts, each found once in the constructor. With no variables or observed fields, the
 * binding never changes a view.
 */
package com.dalbetor.phonelive.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalbetor.phonelive.R;
import com.dalbetor.phonelive.view.TimeButton;

/** Written as the data binding compiler generates it for layout/login_sms_fragment. */
public class LoginSmsFragmentBinding extends ViewDataBinding {
    @NonNull public final TimeButton tvSendMsg;
    @NonNull public final View tvGoLogin;
    @NonNull public final View btnSubmit;
    @NonNull public final View tvDeal;
    @NonNull public final CheckBox cbDeal;
    @NonNull public final EditText etPhone;
    @NonNull public final EditText etSms;

    public LoginSmsFragmentBinding(@Nullable Object bindingComponent, @NonNull View root) {
        // Zero observed fields, so onFieldChange below never has anything to handle.
        super(bindingComponent, root, 0);
        tvSendMsg = root.findViewById(R.id.tv_send_msg);
        tvGoLogin = root.findViewById(R.id.tv_go_login);
        btnSubmit = root.findViewById(R.id.btn_submit);
        tvDeal = root.findViewById(R.id.tv_deal);
        cbDeal = root.findViewById(R.id.cb_deal);
        // Ids such as et_phone and et_sms recur in other layouts; the search stays under root, so
        // no other screen's view is found.
        etPhone = root.findViewById(R.id.et_phone);
        etSms = root.findViewById(R.id.et_sms);
        // The lookup tag is dropped, and the binding itself is kept on root for bind(root) to find
        // again.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull public static LoginSmsFragmentBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
