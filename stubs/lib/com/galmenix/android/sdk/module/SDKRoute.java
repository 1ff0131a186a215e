// Stand-in for the video-doctor SDK (outside code that no registry serves): the SDK's navigation. Pages open in the program's web screen; backMessage
// leaves the SDK screen for the message screen it came from.
package com.galmenix.android.sdk.module;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.module.account.HHUserPro;

public final class SDKRoute {
    private SDKRoute() {
    }

    public static void browser(Context context, String url) {
        browser(context, "", url);
    }

    public static void browser(Context context, String title, String url) {
        ARouter.getInstance().build("/app/WebViewActivity").withString("url", url).withString("title", title).navigation(context);
    }

    public static void browser(Context context, String title, String url, boolean share) {
        browser(context, title, url);
    }

    public static void editMember(Context context, HHUserPro user) {
        browser(context, "", HHDoctor.baseUrl() + "member/edit?uuid=" + Uri.encode(String.valueOf(user == null ? 0 : user.uuid)));
    }

    public static void backMessage(Context context) {
        if (context instanceof Activity) ((Activity) context).finish();
    }
}
