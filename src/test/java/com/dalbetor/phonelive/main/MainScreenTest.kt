/*
 * Checks the main screen in the two states chosen by the member status from the test server.
 * Non-members get BuyVipFragment with the server's card types, and members get DoctorFragment with
 * their remaining days. Further tests follow the doctor call, which sends the member key, and the
 * card activation form. The title stays empty until the status arrives, so each test waits on it
 * before asserting which fragment is shown.
 */
package com.dalbetor.phonelive.main

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalbetor.phonelive.AppTest
import com.dalbetor.phonelive.R
import com.dalbetor.phonelive.activity.AiTongueActivity
import com.dalbetor.phonelive.activity.CardPwdActivity
import com.dalbetor.phonelive.activity.MainActivity
import com.dalbetor.phonelive.activity.WebViewActivity
import com.dalbetor.phonelive.constant.aiTongueUrl
import com.dalbetor.phonelive.fragment.BuyVipFragment
import com.dalbetor.phonelive.fragment.DoctorFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MainScreenTest : AppTest() {

    /**
     * PermissionX's InvisibleFragment is excluded because it can also be attached; single() then
     * demands exactly one other visible fragment.
     */
    private fun shown(main: MainActivity) = main.supportFragmentManager.fragments.single { it.isVisible && it !is com.permissionx.guolindev.request.InvisibleFragment }

    private fun title(main: MainActivity) = main.findViewById<TextView>(R.id.tv_main_title).text.toString()

    @Test
    fun nonMemberSeesTheOffersThenTheServersCardTypesAndATapOpensActivation() {
        val main = mainScreen("13800000501")
        val list = main.inFragment<BuyVipFragment, RecyclerView>(R.id.rv_open_type)
        until("the status") { title(main).isNotEmpty() }
        assertEquals(app.getString(R.string.vip_title), title(main))
        assertTrue(shown(main) is BuyVipFragment)
        assertEquals(View.GONE, main.findViewById<View>(R.id.tv_go_web).visibility)
        // The server supplies three card types, and the first row's name and formatted price come
        // from the first of them.
        until("the card types") { list.adapter!!.itemCount == 3 }
        val first = rows(list)[0]
        assertEquals("年卡会员", first.findViewById<TextView>(R.id.tv_type_name).text.toString())
        assertEquals("¥365.00", first.findViewById<TextView>(R.id.tv_type_price).text.toString())
        click(first)
        expectStarted(CardPwdActivity::class.java)
        // For non-members the web button is GONE, yet a click on it still reaches its handler,
        // which answers with the no-permission alert.
        click(main.findViewById(R.id.tv_go_web))
        assertEquals("暂无权限", alertText())
    }

    @Test
    fun memberSeesTheDoctorAndOpensTheAiTongue() {
        server.makeMember("13800000502", 30, "hh-502")
        val main = mainScreen("13800000502")
        until("the status") { title(main).isNotEmpty() }
        assertEquals(app.getString(R.string.doctor_tile), title(main))
        assertTrue(shown(main) is DoctorFragment)
        // A membership made for 30 days is shown as 30 days remaining.
        assertEquals("剩余30天", main.inFragment<DoctorFragment, TextView>(R.id.tv_deadline).text.toString())
        click(main.findViewById(R.id.tv_go_web))
        val tongue = start<AiTongueActivity>(expectStarted(AiTongueActivity::class.java))
        assertEquals(aiTongueUrl, shadowOf(tongue.findViewById<WebView>(R.id.wv_web)).lastLoadedUrl)
    }

    @Test
    fun doctorCallSendsTheKeyWhenItEndsAndRecordsOpenInTheWebScreen() {
        server.makeMember("13800000503", 3, "hh-503")
        val main = mainScreen("13800000503")
        until("the status") { title(main).isNotEmpty() }
        click(main.inFragment<DoctorFragment, View>(R.id.iv_doctor_btn))
        // Ending the call sends the member's key for this phone to the server.
        until("the key after the call") { server.key("13800000503") == "hh-503" }
        // The stored key is replayed as empty here, so the final wait can only pass if opening the
        // records sends the key again.
        server.answer("hhKeyBind", mapOf("phone" to "13800000503", "key" to ""))
        click(main.inFragment<DoctorFragment, View>(R.id.tv_record))
        val web = start<WebViewActivity>(expectStarted(WebViewActivity::class.java))
        // The records page URL carries the member key as its last parameter.
        assertTrue(web.url.endsWith("key=hh-503"))
        assertEquals(app.getString(R.string.record), web.findViewById<TextView>(R.id.tv_web_title).text.toString())
        until("the key") { server.key("13800000503") == "hh-503" }
    }

    @Test
    fun cardActivationChecksThenShowsTheRefusalAndStays() {
        mainScreen("13800000504")
        val screen = start<CardPwdActivity>(android.content.Intent(app, CardPwdActivity::class.java))
        // The form checks the card number first, then the password, and only then asks the server.
        click(screen.findViewById(R.id.btn_submit))
        assertEquals(app.getString(R.string.dialog_card_no), alertText())
        screen.findViewById<EditText>(R.id.et_card_no).setText("C-1")
        click(screen.findViewById(R.id.btn_submit))
        assertEquals(app.getString(R.string.dialog_pwd), alertText())
        screen.findViewById<EditText>(R.id.et_pwd).setText("P-1")
        click(screen.findViewById(R.id.btn_submit))
        // The server's refusal arrives as a toast, and the screen stays open for another try.
        until("the refusal") { toast() == "卡号或密码无效" }
        assertFalse(screen.isFinishing)
    }
}
