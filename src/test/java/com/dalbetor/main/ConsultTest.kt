/*
 * Robolectric tests for buying the video-doctor plan on HealthyConsultActivity and for calling
 * from CallDoctorActivity, built on AppTest's app, server and waiting helpers. Each test first
 * stores a user through user(), which also logs HHDoctor out. @After puts Billing back to unpaid,
 * so login and payment state from one test does not reach the next.
 */
package com.dalbetor.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dalbetor.common.http.HttpClient
import com.dalbetor.common.pay.Billing
import com.dalbetor.main.activity.hehuancun.CallDoctorActivity
import com.dalbetor.main.activity.hehuancun.HealthyConsultActivity
import com.dalbetor.phonelive.AppTest
import com.dalbetor.phonelive.activity.WebViewActivity
import com.dalbetor.phonelive.constant.saveUserInfo
import com.dalbetor.phonelive.entity.UserInfo
import com.galmenix.android.sdk.HHDoctor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ConsultTest : AppTest() {

    /**
     * Billing's paid switch is global, and the first test turns it on midway.
     */
    @After
    fun unpaid() = Billing.setPaidForTest(false)

    private fun user(uid: String, hhtoken: String) {
        // The phone becomes "139" plus uid. The last argument is the token CallDoctorActivity logs
        // HHDoctor in with, and "" leaves it unable to log in.
        saveUserInfo(app, UserInfo(uid, "n", "139$uid", "", "", "t", "", "", 0, "", 0, hhtoken))
        // Drops any HHDoctor login left by an earlier test, so isLogined starts false.
        HHDoctor.logOut(app)
    }

    private fun consult(): HealthyConsultActivity {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Opens the screen through forward from a plain host, then waits until the price request
        // has filled the whole-plan price.
        HealthyConsultActivity.forward(host)
        val screen = start<HealthyConsultActivity>(expectStarted(HealthyConsultActivity::class.java))
        until("the prices") { screen.findViewById<TextView>(R.id.tv_health_whole).text.isNotEmpty() }
        return screen
    }

    /**
     * shadowOf shows which resource a drawable was made from; healthy_choose marks the selected
     * plan.
     */
    private fun chosen(image: ImageView) = shadowOf(image.drawable).createdFromResId == R.mipmap.healthy_choose

    @Test
    fun plansShowTheirPricesAndAChosenPlanGoesToAPaymentThatStaysUnpaid() {
        user("3001", "")
        val screen = consult()
        assertEquals("¥ 365.00", screen.findViewById<TextView>(R.id.tv_health_whole).text.toString())
        assertEquals("¥ 9.90", screen.findViewById<TextView>(R.id.tv_health_try).text.toString())
        // Choosing the second plan must move the selection off the first.
        screen.findViewById<View>(R.id.imag_select2).performClick()
        assertTrue(chosen(screen.findViewById(R.id.imag_select2)))
        assertFalse(chosen(screen.findViewById(R.id.imag_select)))
        screen.findViewById<View>(R.id.tv_open_doctor).performClick()
        var dialog: DialogFragment? = null
        // The dialog appears later, so the loop polls for it by tag until its view exists.
        until("the pay dialog") { dialog = screen.supportFragmentManager.findFragmentByTag("paySelectedDialog") as DialogFragment?; dialog?.view != null }
        val view = dialog!!.requireView()
        // With imag_select2 chosen, the dialog offers the half-year plan at 198.00.
        assertEquals("视频医生半年套餐", view.findViewById<TextView>(R.id.tv_pay_plan).text.toString())
        assertEquals("¥ 198.00", view.findViewById<TextView>(R.id.tv_pay_price).text.toString())
        // Billing is still unpaid, so the btn_wx_pay attempt ends in a failure toast and the
        // dialog stays.
        view.findViewById<View>(R.id.btn_wx_pay).performClick()
        idleFor(0)
        assertEquals("支付未完成", toast())
        assertTrue(dialog!!.isAdded)
        // Once Billing is paid, the other button succeeds and the dialog dismisses itself.
        Billing.setPaidForTest(true)
        view.findViewById<View>(R.id.btn_ali_pay).performClick()
        idleFor(0)
        assertEquals("支付成功", toast())
        assertFalse(dialog!!.isAdded)
    }

    @Test
    fun openWithoutTheLoadedPricesShowsNoPayDialog() {
        user("3004", "")
        val url = System.getProperty(HttpClient.BASE_URL_PROPERTY)
        // Nothing is expected to listen on port 1, so requests made during setup fail. The old
        // base URL goes back right after setup, and it must already be set, because
        // System.setProperty rejects null.
        System.setProperty(HttpClient.BASE_URL_PROPERTY, "http://127.0.0.1:1/")
        val screen = Robolectric.buildActivity(HealthyConsultActivity::class.java).setup().get()
        System.setProperty(HttpClient.BASE_URL_PROPERTY, url)
        screen.findViewById<View>(R.id.tv_open_doctor).performClick()
        @Suppress("UNCHECKED_CAST")
        val calls = HttpClient::class.java.getDeclaredField("CALLS").apply { isAccessible = true }.get(null) as Map<String, List<*>>
        until("the service's answer") { calls["checkHasOpenDoctor"].isNullOrEmpty() }
        // The failed price request leaves the text empty, and the open click adds no pay dialog.
        assertEquals("", screen.findViewById<TextView>(R.id.tv_health_whole).text.toString())
        assertNull(screen.supportFragmentManager.findFragmentByTag("paySelectedDialog"))
    }

    @Test
    fun anOpenServiceGoesToCallDoctorWhichLogsInCallsAndShowsAllDoctors() {
        user("3002", "hh-3002")
        // Marks uid 3002 as already opened on the server, so the open click forwards instead of
        // offering payment.
        server.openDoctor("3002")
        val screen = consult()
        screen.findViewById<View>(R.id.tv_open_doctor).performClick()
        val call = start<CallDoctorActivity>(expectStarted(CallDoctorActivity::class.java))
        assertEquals("您已开通视频医生", toast())
        // The consult screen finishes itself after handing over.
        assertTrue(screen.isFinishing)
        assertEquals(View.VISIBLE, call.findViewById<View>(R.id.title_right).visibility)
        call.findViewById<View>(R.id.image_call).performClick()
        idleFor(0)
        assertTrue(HHDoctor.isLogined(call))
        // The call click logged in with the token stored by user().
        assertEquals("hh-3002", HHDoctor.getUserToken())
        call.findViewById<View>(R.id.title_right).performClick()
        // title_right opens WebViewActivity on the same address that HHDoctor.getAllMedics gives
        // for this token.
        assertEquals(HHDoctor.getAllMedics(call, "hh-3002"), expectStarted(WebViewActivity::class.java).getStringExtra("url"))
    }

    @Test
    fun withoutAStoredDoctorTokenTheCallStops() {
        user("3003", "")
        val call = Robolectric.buildActivity(CallDoctorActivity::class.java).setup().get()
        assertEquals("视频医生", call.findViewById<TextView>(R.id.titleView).text.toString())
        // With an empty token, the call click leaves HHDoctor logged out.
        call.findViewById<View>(R.id.image_call).performClick()
        idleFor(0)
        assertFalse(HHDoctor.isLogined(call))
        call.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(call.isFinishing)
    }
}
