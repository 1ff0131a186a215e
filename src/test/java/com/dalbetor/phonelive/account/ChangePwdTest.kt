/*
 * Covers changing a password from the login screen's forgot link and logging out from the main
 * screen. The change form rejects a submit with alerts, in this order: phone, then SMS code, then
 * password; a full submit closes the screen, and the server then accepts the new password. Logout
 * has to undo both the app session and the HHDoctor login.
 */
package com.dalbetor.phonelive.account

import android.view.View
import android.widget.EditText
import com.dalbetor.phonelive.AppTest
import com.dalbetor.phonelive.R
import com.dalbetor.phonelive.activity.ChangePwdActivity
import com.dalbetor.phonelive.activity.LoginActivity
import com.dalbetor.phonelive.activity.MainActivity
import com.dalbetor.phonelive.constant.saveUserInfo
import com.dalbetor.phonelive.entity.UserInfo
import com.dalbetor.phonelive.fragment.LoginFragment
import com.dalbetor.phonelive.util.checkLogin
import com.galmenix.android.sdk.HHDoctor
import com.galmenix.android.sdk.listener.HHLoginListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class ChangePwdTest : AppTest() {

    @Test
    fun forgotPasswordChangesItAndTheNewOneLogsIn() {
        // The phone is registered with the password "old" through the server before any screen
        // opens.
        register("13800000401", "old")
        val login = loginScreen()
        click(login.inFragment<LoginFragment, View>(R.id.go_forget_pwd))
        val screen = start<ChangePwdActivity>(expectStarted(ChangePwdActivity::class.java))
        val phone = screen.findViewById<EditText>(R.id.et_phone)
        // An empty form fails on the phone first.
        click(screen.findViewById(R.id.btn_submit))
        assertEquals(app.getString(R.string.dialog_phone), alertText())
        phone.setText("13800000401")
        click(screen.findViewById(R.id.btn_submit))
        assertEquals(app.getString(R.string.dialog_sms), alertText())
        // Sending the code makes the server issue one for this phone, which the test then types
        // in.
        click(screen.findViewById(R.id.tv_send_msg))
        until("the code") { server.code("13800000401") != null }
        screen.findViewById<EditText>(R.id.et_sms).setText(server.code("13800000401"))
        click(screen.findViewById(R.id.btn_submit))
        assertEquals(app.getString(R.string.dialog_pwd), alertText())
        screen.findViewById<EditText>(R.id.et_pwd).setText("new")
        click(screen.findViewById(R.id.btn_submit))
        until("the screen to close") { screen.isFinishing }
        assertEquals("密码修改成功", toast())
        // Index 1 of the server's answer is its message, so a login with "new" succeeding proves
        // the change reached the server.
        assertEquals("登录成功", server.answer("userlogin", mapOf("phone" to "13800000401", "type" to "1", "pwd" to "new"))[1])
    }

    @Test
    fun logoutClearsTheSessionAndOpensLogin() {
        saveUserInfo(app, UserInfo("7", "n", "13800000402", "", "", "tok", "", "", 0, "", 0, ""))
        // Logs in to HHDoctor first, so the test can show that logout logs it out too.
        HHDoctor.login(app, "hh-402", object : HHLoginListener {
            override fun onSuccess() {}
            override fun onError(tips: String) {}
        })
        assertTrue(HHDoctor.isLogined(app))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(main.findViewById(R.id.tv_logout))
        assertFalse(HHDoctor.isLogined(app))
        expectStarted(LoginActivity::class.java)
        assertFalse(checkLogin())
        // The token is left empty in both the application and the UserInfo preferences, not
        // removed from them.
        assertEquals("", app.token)
        assertEquals("", app.getSharedPreferences("UserInfo", 0).getString("token", null))
        assertEquals(true, main.isFinishing)
    }
}
