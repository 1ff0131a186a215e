// Stand-in for the video-doctor SDK (outside code that no registry serves): the SDK's cached session; the user token is the one HHDoctor logged in with.
package com.galmenix.android.sdk.base.user;

import android.content.Context;
import com.galmenix.android.sdk.HHDoctor;

public final class Caches {
    private Caches() {
    }

    public static String getUserToken(Context context) {
        return HHDoctor.getUserToken();
    }
}
