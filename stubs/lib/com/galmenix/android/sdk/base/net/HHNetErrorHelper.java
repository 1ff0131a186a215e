// Stand-in for the video-doctor SDK (outside code that no registry serves): the text shown for a failed request.
package com.galmenix.android.sdk.base.net;

import android.content.Context;
import android.text.TextUtils;
import com.galmenix.android.sdk.base.net.volley.VolleyError;

public final class HHNetErrorHelper {
    private HHNetErrorHelper() {
    }

    public static String getMessage(Context context, VolleyError error) {
        return error == null || TextUtils.isEmpty(error.getMessage()) ? "网络错误，请稍后再试" : error.getMessage();
    }
}
