// Stand-in for the video-doctor SDK (outside code that no registry serves): tells whether a context's activity can no longer show anything.
package com.galmenix.android.sdk.base.utils;

import android.app.Activity;
import android.content.Context;

public final class HHActivityCompat {
    private HHActivityCompat() {
    }

    public static boolean isDead(Context context) {
        if (context == null) return true;
        if (!(context instanceof Activity)) return false;
        Activity activity = (Activity) context;
        return activity.isFinishing() || activity.isDestroyed();
    }
}
