/*
 * Drives the SMS login page of the login screen against the test server. It covers switching over
 * from the password page, sending a code, the countdown on the send button, and the checks made
 * before submit. Each test first calls toSms and then finds views through the sms extension, which
 * only works once LoginSmsFragment is attached. The countdown test relies on the timer that the
 * application reads through getTimer(3), which outlives the activity that started it.
 */
package com.dalbetor.phonelive.account

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.dalbetor.phonelive.AppTest
import com.dalbetor.phonelive.R
import com.dalbetor.phonelive.activity.LoginActivity
import com.dalbetor.phonelive.activity.MainActivity
import com.dalbetor.phonelive.fragment.LoginFragment
import com.dalbetor.phonelive.fragment.LoginSmsFragment
import com.dalbetor.phonelive.view.TimeButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class SmsLoginTest : AppTest() {

    /**
     * Finds a view by id inside this activity's LoginSmsFragment, so callers must have switched to
     * that page through toSms first.
     */
    private fun LoginActivity.sms(id: Int): View = inFragment<LoginSmsFragment, View>(id)

    private fun toSms(screen: LoginActivity) {
        click(screen.inFragment<LoginFragment, View>(R.id.go_sms))
        // Lets the fragment switch take effect before the visibility of the SMS fragment is
        // checked.
        idleFor(0)
        assertTrue(screen.supportFragmentManager.fragments.first { it is LoginSmsFragment }.isVisible)
    }

    @Test
    fun sendCodeCountsDownThenTheCodeLogsIn() {
        register("13800000201", "pw")
        val screen = loginScreen()
        toSms(screen)
        (screen.sms(R.id.et_phone) as EditText).setText("13800000201")
        val button = screen.sms(R.id.tv_send_msg) as TimeButton
        click(button)
        until("the code") { server.code("13800000201") != null }
        // The regex accepts any count from 50 to 59 seconds, so the check tolerates a few seconds
        // of delay between the click and this line.
        assertTrue(button.text.toString(), button.text.matches(Regex("5\\d秒后重发")))
        assertFalse(button.isClickable)
        (screen.sms(R.id.et_sms) as EditText).setText(server.code("13800000201"))
        (screen.sms(R.id.cb_deal) as CheckBox).isChecked = true
        click(screen.sms(R.id.btn_submit))
        expectStarted(MainActivity::class.java)
        until("login screen to close") { screen.isFinishing }
    }

    @Test
    fun countdownResumesWhenTheScreenStartsAgainAndStopsOnDestroy() {
        val first = Robolectric.buildActivity(LoginActivity::class.java).setup()
        toSms(first.get())
        (first.get().sms(R.id.et_phone) as EditText).setText("13800000202")
        val stopped = first.get().sms(R.id.tv_send_msg) as TimeButton
        click(stopped)
        // The activity is torn down while the countdown runs, and its button's text is captured at
        // that moment for the last assertion.
        first.pause().stop().destroy()
        val atDestroy = stopped.text.toString()
        // This is real time, not looper time. After 2.1 seconds the new screen must show at most
        // 57, so the regex below rejects 58 and 59. It only passes if the new screen continues
        // from the elapsed time rather than restarting the count.
        Thread.sleep(2100)
        val again = loginScreen()
        val text = (again.sms(R.id.tv_send_msg) as TimeButton).text.toString()
        assertTrue(text, text.matches(Regex("5[0-7]秒后重发")))
        // Runs past the whole countdown, after which the button shows its default label again and
        // the stored timer is zero.
        idleFor(60_000)
        assertEquals(app.getString(R.string.send_msg), (again.sms(R.id.tv_send_msg) as TimeButton).text.toString())
        assertEquals(0L, app.getTimer(3))
        // The destroyed screen's button still shows the text it had at destroy, so its countdown
        // stopped updating.
        assertEquals(atDestroy, stopped.text.toString())
    }

    @Test
    fun checksAndAWrongCode() {
        register("13800000203", "pw")
        val screen = loginScreen()
        toSms(screen)
        click(screen.sms(R.id.tv_send_msg))
        assertEquals(app.getString(R.string.dialog_phone), alertText())
        // With both the phone and the agreement missing, submit reports the agreement first, so
        // the agreement is checked before the phone.
        click(screen.sms(R.id.btn_submit))
        assertEquals(app.getString(R.string.dialog_deal), alertText())
        (screen.sms(R.id.cb_deal) as CheckBox).isChecked = true
        (screen.sms(R.id.et_phone) as EditText).setText("13800000203")
        click(screen.sms(R.id.btn_submit))
        // With the agreement ticked and a phone number entered, the empty code is what triggers
        // the third alert.
        assertEquals(app.getString(R.string.dialog_sms), alertText())
        (screen.sms(R.id.et_sms) as EditText).setText("000000x")
        click(screen.sms(R.id.btn_submit))
        // The wrong code is refused through a toast after the request returns, and the screen
        // stays open.
        until("the answer") { toast() == "验证码错误" }
        assertFalse(screen.isFinishing)
    }
}
