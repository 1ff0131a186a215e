/*
 * Typed holder for two TextViews of layout item_open_type, found once when the binding is built;
 * the class binds no data, so both texts are set by whoever holds it.
 */
package com.dalbetor.phonelive.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalbetor.phonelive.R;

/** Written as the data binding compiler generates it for layout/item_open_type. */
public class ItemOpenTypeBinding extends ViewDataBinding {
    @NonNull public final TextView tvTypeName;
    @NonNull public final TextView tvTypePrice;

    public ItemOpenTypeBinding(@Nullable Object bindingComponent, @NonNull View root) {
        // 0 is the number of observed fields, and none exist.
        super(bindingComponent, root, 0);
        tvTypeName = root.findViewById(R.id.tv_type_name);
        tvTypePrice = root.findViewById(R.id.tv_type_price);
        // Root loses the plain tag it was matched by and keeps this binding through setRootTag.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * A view that is already bound returns its stored binding; a view from another layout fails
     * the cast with ClassCastException.
     */
    @NonNull public static ItemOpenTypeBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
