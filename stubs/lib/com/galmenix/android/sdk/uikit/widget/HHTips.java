// Stand-in for the video-doctor SDK (outside code that no registry serves): error toasts and a progress dialog per screen.
package com.galmenix.android.sdk.uikit.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;
import java.util.Map;
import java.util.WeakHashMap;

public class HHTips {
    private static final Map<Context, ProgressDialog> PROGRESS = new WeakHashMap<>();

    public void errorTips(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgress(Context context) {
        ProgressDialog dialog = PROGRESS.get(context);
        if (dialog == null) PROGRESS.put(context, dialog = new ProgressDialog(context));
        dialog.show();
    }

    public void hideProgress(Context context) {
        ProgressDialog dialog = PROGRESS.remove(context);
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
