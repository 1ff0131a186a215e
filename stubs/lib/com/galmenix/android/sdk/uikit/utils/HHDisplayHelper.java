// Stand-in for the video-doctor SDK (outside code that no registry serves): dp to pixels.
package com.galmenix.android.sdk.uikit.utils;

import android.content.Context;

public final class HHDisplayHelper {
    private HHDisplayHelper() {
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
