/*
 * Typed holder for seven views of layout login_fragment: two EditTexts, a CheckBox and four plain
 * Views, each found once under root. It binds no data, so the code holding it reads input from
 * these fields and sets clicks on them.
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

/** Written as the data binding compiler generates it for layout/login_fragment. */
public class LoginFragmentBinding extends ViewDataBinding {
    /**
     * The four View fields expose only View methods; text access needs one of the two EditText
     * fields.
     */
    @NonNull public final View goSms;
    @NonNull public final View btnSubmit;
    @NonNull public final View goForgetPwd;
    @NonNull public final View tvDeal;
    @NonNull public final CheckBox cbDeal;
    @NonNull public final EditText etPhone;
    @NonNull public final EditText etPwd;

    public LoginFragmentBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        goSms = root.findViewById(R.id.go_sms);
        btnSubmit = root.findViewById(R.id.btn_submit);
        goForgetPwd = root.findViewById(R.id.go_forget_pwd);
        tvDeal = root.findViewById(R.id.tv_deal);
        cbDeal = root.findViewById(R.id.cb_deal);
        // et_phone also exists in other layouts, but findViewById searches only below this root,
        // so it finds this layout's field.
        etPhone = root.findViewById(R.id.et_phone);
        etPwd = root.findViewById(R.id.et_pwd);
        // Clearing the plain tag and calling setRootTag makes bind(root) hand back this instance.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull public static LoginFragmentBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
