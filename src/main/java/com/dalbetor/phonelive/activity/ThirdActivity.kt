/*
 * Handles an external launch through a data URI: it reads the phone and package query parameters
 * and, when phone is missing or blank, shows a confirm-only dialog that closes the screen.
 * Otherwise it stores the values on the BaseApplication instance, shows the launcher image and
 * opens the main screen after a short pause.
 */
package com.dalbetor.phonelive.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.dalbetor.phonelive.R
import com.dalbetor.phonelive.base.BaseActivity
import com.dalbetor.phonelive.base.BaseApplication
import com.dalbetor.phonelive.constant.ACTIVITY_APP_MAIN
import com.dalbetor.phonelive.constant.getLauncher
import com.dalbetor.phonelive.databinding.ActivityThirdBinding
import com.dalbetor.phonelive.view.MyAlertDialog
import kotlinx.coroutines.delay

/**
 * 第三方打开入口
 */
class ThirdActivity : BaseActivity<ActivityThirdBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        getThirdData()
    }

    private fun getThirdData() {
        // When the intent carries no data URI, nothing happens: no dialog appears, no navigation
        // occurs, and the screen stays open.
        intent.data?.let {

            val phone = it.getQueryParameter("phone")
            val packages = it.getQueryParameter("package")
            // Only phone is required; a missing package is stored as an empty string below.
            if (phone.isNullOrBlank()) {
                MyAlertDialog.Builder(this)
                    .setMessage("参数有误")
                    .setConfirmBtn("确认") { finish() }
                    .isOnlyConfirm(true)
                    .setCanCancelAble(false)
                    .create()
                    .show()
            } else {
                // These fields are set before the delayed navigation, so they are already in place
                // when ACTIVITY_APP_MAIN is opened.
                BaseApplication.instance.thirdFrom = true
                BaseApplication.instance.thirdPhone = phone
                BaseApplication.instance.thirdPackage = packages ?: ""

                Glide.with(b.ivThirdImg)
                    .asBitmap()
                    .load(getLauncher())
                    .into(b.ivThirdImg)
                // launchWhenResumed only runs the block, and only continues it after the 1500 ms
                // delay, while the activity is resumed; finish() then removes this entry screen
                // once the main screen is launched.
                lifecycleScope.launchWhenResumed {
                    delay(1500)
                    ARouter.getInstance()
                        .build(ACTIVITY_APP_MAIN)
                        .navigation(this@ThirdActivity)
                    finish()
                }
            }
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_third
    }
}
