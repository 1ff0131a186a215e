/*
 * Typed holder for an ImageView and a RecyclerView of layout buy_vip_fragment, found once by id.
 * It holds no data, so the RecyclerView's adapter and items are set by the code using it.
 */
package com.dalbetor.phonelive.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dalbetor.phonelive.R;

/** Written as the data binding compiler generates it for layout/buy_vip_fragment. */
public class BuyVipFragmentBinding extends ViewDataBinding {
    @NonNull public final ImageView ivRuler;
    @NonNull public final RecyclerView rvOpenType;

    public BuyVipFragmentBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // findViewById looks only under root; a missing id leaves the field null even though it is
        // marked @NonNull.
        ivRuler = root.findViewById(R.id.iv_ruler);
        rvOpenType = root.findViewById(R.id.rv_open_type);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Returns the binding that setRootTag stored on view if there is one, or else builds one from
     * the root tag.
     */
    @NonNull public static BuyVipFragmentBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
