/*
 * Typed holder for three views of layout activity_card_pwd. The constructor finds each one once by
 * id, and because the class declares no variables and watches no fields, its rebind hooks are all
 * empty.
 */
package com.dalbetor.phonelive.databinding;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalbetor.phonelive.R;

/** Written as the data binding compiler generates it for layout/activity_card_pwd. */
public class ActivityCardPwdBinding extends ViewDataBinding {
    @NonNull public final View vStatusBar;
    @NonNull public final EditText etCardNo;
    @NonNull public final EditText etPwd;

    public ActivityCardPwdBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        vStatusBar = root.findViewById(R.id.v_status_bar);
        etCardNo = root.findViewById(R.id.et_card_no);
        etPwd = root.findViewById(R.id.et_pwd);
        // Frees the plain tag that DataBinderMapperImpl matched on; setRootTag then stores this
        // binding on root, where bind(root) finds it again.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * A view of another layout fails the cast to this type with ClassCastException.
     */
    @NonNull public static ActivityCardPwdBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
