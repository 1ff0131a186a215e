/*
 * Exercises password login on LoginFragment: a successful login saves the user, starts main and
 * closes login; bad input is refused with alerts in a fixed order; and a wrong password shows the
 * server's message and keeps the screen open.
 */
package com.dalbetor.phonelive.account

import android.widget.CheckBox
import android.widget.EditText
import android.view.View
import com.dalbetor.phonelive.AppTest
import com.dalbetor.phonelive.R
import com.dalbetor.phonelive.activity.MainActivity
import com.dalbetor.phonelive.fragment.LoginFragment
import com.dalbetor.phonelive.util.checkLogin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginTest : AppTest() {

    /**
     * Fills the fields and the agreement box, then submits through click, which waits out the
     * quick-tap window.
     */
    private fun fill(screen: com.dalbetor.phonelive.activity.LoginActivity, phone: String, pwd: String, agree: Boolean) {
        screen.inFragment<LoginFragment, EditText>(R.id.et_phone).setText(phone)
        screen.inFragment<LoginFragment, EditText>(R.id.et_pwd).setText(pwd)
        screen.inFragment<LoginFragment, CheckBox>(R.id.cb_deal).isChecked = agree
        click(screen.inFragment<LoginFragment, View>(R.id.btn_submit))
    }

    @Test
    fun passwordLoginSavesTheUserOpensMainAndClosesLogin() {
        register("13800000101", "secret1")
        val screen = loginScreen()
        fill(screen, "13800000101", "secret1", true)
        expectStarted(MainActivity::class.java)
        until("login screen to close") { screen.isFinishing }
        assertEquals("登录成功", toast())
        assertTrue(checkLogin())
        assertEquals("13800000101", app.getSharedPreferences("UserInfo", 0).getString("username", null))
    }

    @Test
    fun checksComeInOrderAgreementPhonePassword() {
        val screen = loginScreen()
        // With everything empty, the unchecked agreement is reported first.
        fill(screen, "", "", false)
        assertEquals(app.getString(R.string.dialog_deal), alertText())
        // A phone of one space still counts as missing once the agreement is checked.
        fill(screen, " ", "", true)
        assertEquals(app.getString(R.string.dialog_phone), alertText())
        fill(screen, "13800000102", "", true)
        assertEquals(app.getString(R.string.dialog_pwd), alertText())
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndStays() {
        register("13800000103", "right")
        val screen = loginScreen()
        fill(screen, "13800000103", "wrong", true)
        // Waits for any toast; the server's message is the first one shown, and no activity is
        // started.
        until("the answer") { toast() != null }
        assertEquals("密码错误", toast())
        assertNull(nextStarted())
        assertFalse(screen.isFinishing)
        assertFalse(checkLogin())
    }
}
