/*
 * Tests the register tab inside LoginActivity, switching tabs through the binding's tlTab. A
 * successful registration clears the form and returns to the login tab. Bad input is refused with
 * alerts in this order: agreement, phone, SMS code, password, then repeated password. A phone that
 * is already registered gets the server's message and keeps both the form and the tab. The login
 * tab reopens whichever login mode was last chosen.
 */
package com.dalbetor.phonelive.account

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.dalbetor.phonelive.AppTest
import com.dalbetor.phonelive.R
import com.dalbetor.phonelive.activity.LoginActivity
import com.dalbetor.phonelive.databinding.ActivityLoginBinding
import com.dalbetor.phonelive.fragment.LoginFragment
import com.dalbetor.phonelive.fragment.LoginSmsFragment
import com.dalbetor.phonelive.fragment.RegisterFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RegisterTest : AppTest() {

    /**
     * Finds an EditText in the register fragment.
     */
    private fun LoginActivity.reg(id: Int): EditText = inFragment<RegisterFragment, EditText>(id)

    /**
     * Checks the first fragment of that class for visibility; it throws if no such fragment
     * exists.
     */
    private fun visible(screen: LoginActivity, cls: Class<*>) =
        screen.supportFragmentManager.fragments.first { cls.isInstance(it) }.isVisible

    private fun form(screen: LoginActivity, phone: String, code: String?, pwd: String, re: String) {
        screen.reg(R.id.et_phone).setText(phone)
        // The code is nullable because server.code can return null.
        screen.reg(R.id.et_sms).setText(code)
        screen.reg(R.id.et_pwd).setText(pwd)
        screen.reg(R.id.et_repwd).setText(re)
        click(screen.inFragment<RegisterFragment, View>(R.id.btn_submit))
    }

    @Test
    fun registerClearsTheFormAndSelectsTheLoginTab() {
        val screen = loginScreen()
        (screen.b as ActivityLoginBinding).tlTab.getTabAt(1)!!.select()
        idleFor(0)
        assertTrue(visible(screen, RegisterFragment::class.java))
        screen.inFragment<RegisterFragment, CheckBox>(R.id.cb_deal).isChecked = true
        screen.reg(R.id.et_phone).setText("13800000301")
        click(screen.inFragment<RegisterFragment, View>(R.id.tv_send_msg))
        until("the code") { server.code("13800000301") != null }
        form(screen, "13800000301", server.code("13800000301"), "abc", "abc")
        until("registered") { toast() == "注册成功" }
        assertEquals("", screen.reg(R.id.et_phone).text.toString())
        assertEquals("", screen.reg(R.id.et_repwd).text.toString())
        assertEquals(0, screen.b.tlTab.selectedTabPosition)
        assertTrue(visible(screen, LoginFragment::class.java))
        assertEquals("登录成功", server.answer("userlogin", mapOf("phone" to "13800000301", "type" to "1", "pwd" to "abc"))[1])
    }

    @Test
    fun checksIncludingTheRepeatedPasswordAndAPhoneAlreadyRegistered() {
        register("13800000302", "old")
        val screen = loginScreen()
        screen.b.tlTab.getTabAt(1)!!.select()
        // With the agreement unchecked, the agreement alert comes first whatever the fields hold.
        form(screen, "13800000302", "1", "a", "a")
        assertEquals(app.getString(R.string.dialog_deal), alertText())
        screen.inFragment<RegisterFragment, CheckBox>(R.id.cb_deal).isChecked = true
        form(screen, "", "1", "a", "a")
        assertEquals(app.getString(R.string.dialog_phone), alertText())
        form(screen, "13800000302", "", "a", "a")
        assertEquals(app.getString(R.string.dialog_sms), alertText())
        form(screen, "13800000302", "1", "", "")
        assertEquals(app.getString(R.string.dialog_pwd), alertText())
        form(screen, "13800000302", "1", "a", "b")
        assertEquals(app.getString(R.string.dialog_re_pwd_error), alertText())
        // A real code lets the form pass the local checks and reach the server, which then refuses
        // the phone.
        server.answer("getcode", mapOf("phone" to "13800000302"))
        form(screen, "13800000302", server.code("13800000302"), "a", "a")
        until("the answer") { toast() == "该手机号已注册" }
        // On refusal the form keeps its values and the register tab stays selected.
        assertEquals("13800000302", screen.reg(R.id.et_phone).text.toString())
        assertEquals(1, screen.b.tlTab.selectedTabPosition)
    }

    @Test
    fun loginTabReopensTheLastChosenLoginMode() {
        val screen = loginScreen()
        // Switching to SMS login is remembered when the login tab is selected again.
        click(screen.inFragment<LoginFragment, View>(R.id.go_sms))
        screen.b.tlTab.getTabAt(1)!!.select()
        idleFor(0)
        assertTrue(visible(screen, RegisterFragment::class.java))
        screen.b.tlTab.getTabAt(0)!!.select()
        idleFor(0)
        assertTrue(visible(screen, LoginSmsFragment::class.java))
        click(screen.inFragment<LoginSmsFragment, View>(R.id.tv_go_login))
        idleFor(0)
        assertTrue(visible(screen, LoginFragment::class.java))
        // Exactly one login-screen fragment is visible at a time.
        assertEquals(1, screen.supportFragmentManager.fragments.count { it.isVisible })
    }
}
