/*
 * Shows a toast message through the application instance's showToast.
 */
package com.dalbetor.common.utils;

import com.dalbetor.phonelive.base.BaseApplication;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(String msg) {
        BaseApplication.Companion.getInstance().showToast(msg);
    }
}
