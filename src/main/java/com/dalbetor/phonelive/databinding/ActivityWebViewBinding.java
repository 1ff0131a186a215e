/*
 * Typed holder for the four views of layout activity_web_view, among them the WebView and its
 * ProgressBar, each found once under root. The class binds no data, so everything shown in them is
 * set by the code that holds the binding.
 */
package com.dalbetor.phonelive.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalbetor.phonelive.R;

/** Written as the data binding compiler generates it for layout/activity_web_view. */
public class ActivityWebViewBinding extends ViewDataBinding {
    @NonNull public final View vStatusBar;
    @NonNull public final TextView tvWebTitle;
    @NonNull public final WebView wvWeb;
    @NonNull public final ProgressBar pbWeb;

    public ActivityWebViewBinding(@Nullable Object bindingComponent, @NonNull View root) {
        // Zero observed fields, so onFieldChange always declines.
        super(bindingComponent, root, 0);
        vStatusBar = root.findViewById(R.id.v_status_bar);
        tvWebTitle = root.findViewById(R.id.tv_web_title);
        wvWeb = root.findViewById(R.id.wv_web);
        pbWeb = root.findViewById(R.id.pb_web);
        // The plain tag that DataBinderMapperImpl matched is cleared, leaving it free, and
        // setRootTag records this binding on root instead.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull public static ActivityWebViewBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    /**
     * invalidateAll only queues a rebind, and that rebind runs the empty executeBindings.
     */
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
