/*
 * Typed holder for four views of layout activity_main, each found once by id; the class sets no
 * view content of its own, since executeBindings is empty.
 */
package com.dalbetor.phonelive.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalbetor.phonelive.R;

/** Written as the data binding compiler generates it for layout/activity_main. */
public class ActivityMainBinding extends ViewDataBinding {
    /**
     * Only tvMainTitle is typed as TextView. This field and the other two View fields offer just
     * View methods, such as click listeners, without a cast.
     */
    @NonNull public final View tvLogout;
    @NonNull public final View ivBack;
    @NonNull public final TextView tvMainTitle;
    @NonNull public final View tvGoWeb;

    public ActivityMainBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tvLogout = root.findViewById(R.id.tv_logout);
        ivBack = root.findViewById(R.id.iv_back);
        tvMainTitle = root.findViewById(R.id.tv_main_title);
        tvGoWeb = root.findViewById(R.id.tv_go_web);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull public static ActivityMainBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    /**
     * No variable can be set, since setVariable rejects every id, and nothing is ever pending.
     */
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
