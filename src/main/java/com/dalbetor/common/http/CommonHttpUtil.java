package com.dalbetor.common.http;

import com.alibaba.fastjson.JSON;
import com.dalbetor.common.bean.ConfigBean;
import com.dalbetor.common.interfaces.CommonCallback;
import java.util.Collections;

public final class CommonHttpUtil {
    private CommonHttpUtil() {
    }

    /** The app's configuration; the callback gets it only when the server answers code 0. */
    public static void getConfig(CommonCallback<ConfigBean> callback) {
        HttpClient.get("getConfig", "Home.getConfig", Collections.emptyMap(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // For any other code, or an empty info, the callback is never called.
                if (code == 0 && info.length > 0) callback.callback(JSON.parseObject(info[0], ConfigBean.class));
            }
        });
    }

    /** Whether the video-doctor service is open for the user (code 223). */
    public static void checkHasOpenDoctor(HttpCallback2 callback) {
        HttpClient.get("checkHasOpenDoctor", "User.checkHasOpenDoctor", Collections.emptyMap(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The code is passed on unchecked, so the caller decides by it. Data carries the
                // whole answer.
                callback.onSuccess(code, msg, new Data(code, msg, info));
            }
        });
    }
}
