/*
 * Typed holder for the TabLayout of layout activity_login, found by id once when the binding is
 * built; with no variables or observed fields there is nothing to rebind.
 */
package com.dalbetor.phonelive.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalbetor.phonelive.R;
import com.google.android.material.tabs.TabLayout;

/** Written as the data binding compiler generates it for layout/activity_login. */
public class ActivityLoginBinding extends ViewDataBinding {
    @NonNull public final TabLayout tlTab;

    public ActivityLoginBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tlTab = root.findViewById(R.id.tl_tab);
        // The plain tag used to pick this class is cleared, and setRootTag keeps the binding on
        // root, so a later bind(root) returns this object instead of building a new one.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull public static ActivityLoginBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
