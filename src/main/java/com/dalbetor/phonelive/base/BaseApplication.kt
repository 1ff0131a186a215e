/*
 * Process-wide application object that keeps the signed-in session in memory and exposes itself
 * through instance. onCreate sets instance first, lowers logging to errors, initialises the
 * HHDoctor SDK, registers ActivityManager for lifecycle callbacks and starts ARouter. Last, it
 * reloads token, uid, username and package name from the UserInfo preferences. saveUserInfo and
 * logout in Functions.kt write the same fields, so memory and preferences stay in step.
 */
package com.dalbetor.phonelive.base

import android.app.Application
import android.util.Log
import android.util.SparseArray
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.dalbetor.phonelive.R
import com.dalbetor.phonelive.constant.USER_INFO_FILENAME
import com.dalbetor.phonelive.util.LogUtil
import com.dalbetor.phonelive.util.SharePreferenceUtils
import com.dalbetor.phonelive.wrapper.ActivityManager
import com.galmenix.android.sdk.HHDoctor
import com.galmenix.android.sdk.config.HHSDKOptions

class BaseApplication : Application() {
    //三方登录
    var thirdFrom = false
    /**
     * Timestamps keyed by an Int use code; getTimer gives 0 for a code never set.
     */
    private val timeArray = SparseArray<Long>()
    var token = ""
    var uid = ""
    var username = ""
    //三方登录手机号
    var thirdPhone = ""
    //三方包名
    var thirdPackage = ""

    //包名
    val packages = arrayOf(
            "com.jiuxiaobai.bg"
    )
    //启动图
    val splashes = arrayOf(
            R.mipmap.img_splash_jxb
    )

    override fun onCreate() {
        super.onCreate()
        instance = this
        LogUtil.setLogLevel(Log.ERROR)
        initDoctor()
        registerActivityLifecycleCallbacks(ActivityManager)
        ARouter.init(this)
        initLoginInfo()
    }

    fun showToast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    private fun initLoginInfo() {
        // Runs after ARouter.init, so these fields hold whatever the last saveUserInfo or logout
        // stored.
        token = SharePreferenceUtils.getAttributeByKey(this, USER_INFO_FILENAME, "token", 0) as String
        uid = SharePreferenceUtils.getAttributeByKey(this, USER_INFO_FILENAME, "uid", 0) as String
        username = SharePreferenceUtils.getAttributeByKey(this, USER_INFO_FILENAME, "username", 0) as String
        thirdPackage = SharePreferenceUtils.getAttributeByKey(this, USER_INFO_FILENAME, "package_name", 0) as String
    }

    private fun initDoctor() {
        // 初始化第三SDK方
        val options = HHSDKOptions("HH_SDK_APP_ID")
        options.isDebug = false
        options.dev = false
        HHDoctor.init(this, options)
    }

    // 显示到界面上的手机号评估界面
    fun getPhoneNo(): String {
        // Third-party logins show thirdPhone; otherwise the stored mobile number kept in username.
        return if (thirdFrom) thirdPhone else username
    }

    fun getTimer(use: Int): Long {
        return timeArray[use] ?: 0
    }

    fun setTimer(timer: Long, use: Int) {
        timeArray.put(use, timer)
    }

    override fun onTerminate() {
        super.onTerminate()
        ARouter.getInstance().destroy()
    }

    companion object {
        lateinit var instance: BaseApplication
            private set
    }
}
