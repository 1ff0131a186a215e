/*
 * Typed holder for the one ImageView of layout activity_splash, found once by id in the
 * constructor; it has no variables, so all rebind hooks do nothing.
 */
package com.dalbetor.phonelive.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalbetor.phonelive.R;

/** Written as the data binding compiler generates it for layout/activity_splash. */
public class ActivitySplashBinding extends ViewDataBinding {
    @NonNull public final ImageView ivSplash;

    public ActivitySplashBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The search runs only below root, so the same id in another layout is never picked up.
        ivSplash = root.findViewById(R.id.iv_splash);
        root.setTag(null);
        // Keeps this binding on root, so bind(root) later returns it rather than a second
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull public static ActivitySplashBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
