/*
 * Shows a splash image, waits 1.5 seconds once the activity is resumed, and then opens either the
 * login screen or the main screen, depending on checkLogin, using a fade transition. It finishes
 * itself afterward so that back navigation never returns to the splash.
 */
package com.dalbetor.phonelive.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.dalbetor.phonelive.base.BaseActivity
import com.dalbetor.phonelive.constant.ACTIVITY_APP_LOGIN
import com.dalbetor.phonelive.constant.ACTIVITY_APP_MAIN
import com.dalbetor.phonelive.constant.getLauncher
import com.dalbetor.phonelive.databinding.ActivitySplashBinding
import com.dalbetor.phonelive.util.checkLogin
import com.dalbetor.phonelive.R
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.delay

class SplashActivity : BaseActivity<ActivitySplashBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        Glide.with(b.ivSplash)
            .asBitmap()
            .load(getLauncher())
            .into(b.ivSplash)
        // launchWhenResumed suspends the block while the activity is not resumed, so the delay and
        // navigation do not run in the background, and the lifecycle scope cancels the block when
        // the activity is destroyed.
        lifecycleScope.launchWhenResumed {
            delay(1500)
            if (!checkLogin()) {
                ARouter.getInstance()
                    .build(ACTIVITY_APP_LOGIN)
                    .withTransition(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    ).navigation(this@SplashActivity)
            } else {
                ARouter.getInstance()
                    .build(ACTIVITY_APP_MAIN)
                    .withTransition(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    ).navigation(this@SplashActivity)
            }
            // Finishing removes the splash from the back stack.
            finish()

        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_splash
    }

    /**
     * Uses light status-bar icons over the splash image and lets ImmersionBar adjust the layout
     * for the soft keyboard.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false, 0.2F)
            .keyboardEnable(true)
            .init()
    }
}
