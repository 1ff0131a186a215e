/*
 * Typed holder for five views of layout doctor_fragment, each found once by id in the constructor;
 * no variables or observed fields exist, so the binding never sets view content itself.
 */
package com.dalbetor.phonelive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalbetor.phonelive.R;

/** Written as the data binding compiler generates it for layout/doctor_fragment. */
public class DoctorFragmentBinding extends ViewDataBinding {
    @NonNull public final ImageView ivHead;
    @NonNull public final ImageView ivRuler;
    @NonNull public final TextView tvDeadline;
    /**
     * ivDoctorBtn and tvRecord are typed only as View, so text or image calls on them need a cast.
     */
    @NonNull public final View ivDoctorBtn;
    @NonNull public final View tvRecord;

    public DoctorFragmentBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        ivHead = root.findViewById(R.id.iv_head);
        ivRuler = root.findViewById(R.id.iv_ruler);
        tvDeadline = root.findViewById(R.id.tv_deadline);
        ivDoctorBtn = root.findViewById(R.id.iv_doctor_btn);
        tvRecord = root.findViewById(R.id.tv_record);
        // Clears the tag used for the layout lookup and stores this binding on root, so a later
        // bind(root) returns this instance.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull public static DoctorFragmentBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
    /**
     * Returning false tells the runtime that no field change needs a rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
