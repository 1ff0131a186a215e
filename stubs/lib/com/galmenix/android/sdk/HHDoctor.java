// Stand-in for the video-doctor SDK's facade (outside code that no registry serves): a plain
// replacement for the video-call service. It keeps a login state, answers login, reports a
// call's progress to the listener on the main thread, and builds the records url from the token.
package com.galmenix.android.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.galmenix.android.sdk.config.HHConfig;
import com.galmenix.android.sdk.config.HHSDKOptions;
import com.galmenix.android.sdk.listener.HHCallListener;
import com.galmenix.android.sdk.listener.HHLoginListener;

public final class HHDoctor {
    /** Base of the records pages; a setting so that runs and tests point it at this machine. */
    public static final String BASE_URL_PROPERTY = "hh.sdk.baseUrl";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static HHSDKOptions options;
    private static String loginToken;
    private static int orders;

    private HHDoctor() {
    }

    public static void init(Context context, HHSDKOptions sdkOptions) {
        options = sdkOptions;
        HHConfig.init(sdkOptions);
    }

    /** The SDK backend's base url, ending in "/". */
    public static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, "https://sdk.example/");
    }

    /** The token of the logged-in user, "" when logged out. */
    public static String getUserToken() {
        return loginToken == null ? "" : loginToken;
    }

    public static void login(Context context, String token, HHLoginListener listener) {
        if (options == null || token == null || token.trim().isEmpty()) {
            loginToken = null;
            MAIN.post(() -> listener.onError("登录失败"));
            return;
        }
        loginToken = token;
        MAIN.post(listener::onSuccess);
    }

    public static void logOut(Context context) {
        loginToken = null;
    }

    public static boolean isLoggedIn(Context context) {
        return loginToken != null;
    }

    public static boolean isLogined(Context context) {
        return isLoggedIn(context);
    }

    /** The records page of the logged-in user; its key is the user's token. */
    public static String getAllMedics(Context context, String token) {
        return baseUrl() + "medics/all?key=" + Uri.encode(token == null ? "" : token);
    }

    public static void call(Context context, String token, HHCallListener listener) {
        if (loginToken == null || !loginToken.equals(token)) {
            MAIN.post(() -> listener.onFail(-1));
            return;
        }
        String orderId = "order-" + (++orders);
        MAIN.post(() -> {
            listener.onStart(orderId);
            listener.onCalling();
            listener.onCallSuccess();
            listener.onInTheCall();
            listener.onFinish();
        });
    }

    public static void callForAdult(Context context, HHCallListener listener) {
        call(context, loginToken, listener);
    }
}
