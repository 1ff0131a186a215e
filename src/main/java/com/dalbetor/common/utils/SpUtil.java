/*
 * One shared instance reads session strings by key from the file named by USER_INFO_FILENAME
 * through SharePreferenceUtils, casting the result to String.
 */
package com.dalbetor.common.utils;

import com.dalbetor.phonelive.base.BaseApplication;
import com.dalbetor.phonelive.constant.ConstantKt;
import com.dalbetor.phonelive.util.SharePreferenceUtils;

/**
 * The user's session values, kept where the program keeps its session.
 */
public final class SpUtil {
    private static final SpUtil INSTANCE = new SpUtil();

    private SpUtil() {
    }

    public static SpUtil getInstance() {
        return INSTANCE;
    }

    public String getStringValue(String key) {
        return (String) SharePreferenceUtils.INSTANCE.getAttributeByKey(BaseApplication.Companion.getInstance(), ConstantKt.USER_INFO_FILENAME, key, 0);
    }
}
