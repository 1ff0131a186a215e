/*
 * Checks where the splash screen goes after its pause: to login when no user is stored, and to
 * main once saveUserInfo has stored one. The timing test shows the pause runs on the main looper's
 * clock, not on wall time.
 */
package com.dalbetor.phonelive

import com.dalbetor.phonelive.activity.LoginActivity
import com.dalbetor.phonelive.activity.MainActivity
import com.dalbetor.phonelive.activity.SplashActivity
import com.dalbetor.phonelive.constant.saveUserInfo
import com.dalbetor.phonelive.entity.UserInfo
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class SplashTest : AppTest() {

    @Test
    fun withoutStoredUserSplashOpensLoginAfterItsPause() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // After 1400 ms of looper time plus a real 300 ms sleep, nothing has started; 100 ms more
        // of looper time starts login, so the pause ends between 1400 and 1500 ms of looper time.
        idleFor(1400)
        Thread.sleep(300)
        idleFor(0)
        assertTrue(nextStarted() == null)
        idleFor(100)
        expectStarted(LoginActivity::class.java)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun withStoredUserSplashOpensMain() {
        // The user must be stored before the splash is built, because the splash reads it when it
        // decides where to go.
        saveUserInfo(app, UserInfo("1", "n", "13800000000", "", "", "t", "", "", 0, "", 0, ""))
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idleFor(1500)
        expectStarted(MainActivity::class.java)
    }
}
