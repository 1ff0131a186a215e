/*
 * Top-level helpers around the signed-in session. saveUserInfo and logout write the same five
 * preference keys in UserInfo and mirror four of them into BaseApplication.instance. The getters
 * read single keys back. getLauncher picks a splash image from the stored package name, and
 * checkHasAgreeProtocol reads a flag from AppConfig.
 */
package com.dalbetor.phonelive.constant

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.dalbetor.phonelive.R
import com.dalbetor.phonelive.base.BaseApplication
import com.dalbetor.phonelive.entity.UserInfo
import com.dalbetor.phonelive.util.LogUtil
import com.dalbetor.phonelive.util.SharePreferenceUtils
import com.dalbetor.phonelive.wrapper.ActivityManager
import com.galmenix.android.sdk.HHDoctor

fun saveUserInfo(context: Context, userInfo: UserInfo?) {
    // A null user leaves both memory and preferences untouched.
    if (userInfo == null) return
    val map = HashMap<String, Any?>()
    map["token"] = userInfo.token
    map["uid"] = userInfo.id
    map["username"] = userInfo.mobile
    map["package_name"] = userInfo.package_name
    // healtToken is only persisted; no in-memory field mirrors it.
    map["healtToken"] = userInfo.hhtoken
    BaseApplication.instance.token = userInfo.token
    BaseApplication.instance.uid = userInfo.id
    BaseApplication.instance.username = userInfo.mobile
    BaseApplication.instance.thirdPackage = userInfo.package_name
    SharePreferenceUtils.saveOrUpdateAttributes(context, USER_INFO_FILENAME, map)
}

/**
 * Clears both the memory and preference copies of the session and ends the video-doctor SDK's. It then finishes activities through
 * ActivityManager and routes to the login screen with the application context.
 */
fun logout() {
    val map = HashMap<String, Any?>()
    map["token"] = ""
    map["uid"] = ""
    map["username"] = ""
    map["package_name"] = ""
    map["healtToken"] = ""
    BaseApplication.instance.token = ""
    BaseApplication.instance.uid = ""
    BaseApplication.instance.username = ""
    BaseApplication.instance.thirdPackage = ""
    SharePreferenceUtils.saveOrUpdateAttributes(BaseApplication.instance.applicationContext, USER_INFO_FILENAME, map)
    HHDoctor.logOut(BaseApplication.instance.applicationContext)
    ActivityManager.finishActivity()
    ARouter.getInstance()
            .build(ACTIVITY_APP_LOGIN)
            .navigation(BaseApplication.instance.applicationContext)
}

fun getLauncher(): Int {
    var res = R.mipmap.img_splash
    // No third-party package means the default splash.
    if (BaseApplication.instance.thirdPackage.isEmpty()) return res

    LogUtil.e(BaseApplication.instance.thirdPackage)
    //判断包名
    var pos = -1
    // Each pass overwrites pos, so only the last entry's match decides; with the one listed
    // package, a stored name containing it gives pos 0 and its splash.
    for ((index, item) in BaseApplication.instance.packages.withIndex()) {
        pos = if (BaseApplication.instance.thirdPackage.contains(item)) index else -1
    }
    if (pos != -1) {
        //设置了三方启动图
        res = BaseApplication.instance.splashes[pos]
    }
    return res
}

fun getTokenFromSp(context: Context): String {
    // Reads preferences directly, unlike BaseApplication.instance.token, which was loaded at
    // startup.
    return SharePreferenceUtils.getAttributeByKey(context, USER_INFO_FILENAME, "token", 0) as String
}

fun getUidFromSp(context: Context): String {
    return SharePreferenceUtils.getAttributeByKey(context, USER_INFO_FILENAME, "uid", 0) as String
}

fun getPhoneFromSp(context: Context): String {
    return SharePreferenceUtils.getAttributeByKey(context, USER_INFO_FILENAME, "phone", 0) as String
}

fun checkHasAgreeProtocol(context: Context): Boolean {
    // Reads from AppConfig, not UserInfo, so logout does not reset this flag.
    return SharePreferenceUtils.getAttributeByKey(context, APP_CONFIG, "hasAgreeProtocol", 1) as Boolean
}
