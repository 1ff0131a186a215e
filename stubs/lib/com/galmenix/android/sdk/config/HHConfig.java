// Stand-in for the video-doctor SDK (outside code that no registry serves): the SDK's settings, taken from the options HHDoctor.init receives.
package com.galmenix.android.sdk.config;

import com.galmenix.android.sdk.lego.BuildConfig;

public final class HHConfig {
    public static boolean canAddMember = true;
    public static boolean canShowMultiCall = false;
    public static boolean isSkipEditMember = false;
    private static String pid = "";

    private HHConfig() {
    }

    public static void init(HHSDKOptions options) {
        pid = options.getSdkProductId();
        canAddMember = options.enableAddMember;
        canShowMultiCall = options.enableMultiCall;
    }

    public static String getSdkVersion() {
        return BuildConfig.SDK_VERSION;
    }

    public static String getPid() {
        return pid;
    }
}
