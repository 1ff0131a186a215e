/*
 * Drives the SDK's drug purchase flow. RxBuy sends a verified patient to RxAct and any other
 * patient to RealUserAct for real-name entry. RxAct creates the prescription and then opens the
 * provider page, the HHAuthDialog when isEle is set, or an error alert, while UpdateCountAct sends
 * the drug count first. In the server fixture patient 1001 counts as verified and 1002 does not.
 * RxData travels between screens in the "data" extra.
 */
package com.galmenix.android.sdk.module.drug.rx

import androidx.appcompat.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dalbetor.phonelive.AppTest
import com.dalbetor.phonelive.activity.WebViewActivity
import com.galmenix.android.sdk.R
import com.galmenix.android.sdk.module.drug.UpdateCountAct
import com.galmenix.android.sdk.uikit.widget.dialog.HHAuthDialog
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class DrugFlowTest : AppTest() {

    /**
     * The defaults give order D-1 for patient 1001 with the prescription flag on and a count of 2;
     * mEleData is the page opened on the isEle path.
     */
    private fun data(order: String = "D-1", uuid: Long = 1001, ele: Boolean = false) = RxData().apply {
        mDrugOrderId = order; patientUUID = uuid; isEle = ele; rx = true; mDrugCount = 2; mBtnStr = "去购药"; mEleData = "https://ele.example/buy"
    }

    /** The screen RxBuy goes to, which must be of the given class. */
    private fun buyFrom(uuid: Long, data: RxData, next: Class<*>): Intent {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        RxBuy(activity).buy(uuid, data)
        return expectStarted(next)
    }

    private fun years(age: Int): String {
        val c = Calendar.getInstance()
        // Yields an 18-character ID with a fixed prefix, a birth date exactly age years before
        // today, and a fixed tail. MONTH gets 1 added because Calendar months start at 0. Example:
        // age 30 in year Y gives birth year Y-30 with today's month and day.
        return "110101%04d%02d%02d1234".format(c.get(Calendar.YEAR) - age, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }

    @Test
    fun verifiedUserGoesToRxActWhichCreatesThePrescriptionAndOpensTheProvider() {
        val intent = buyFrom(1001, data(), RxAct::class.java)
        val rx = Robolectric.buildActivity(RxAct::class.java, intent).setup().get()
        // The prescription for order D-1 is recorded against patient 1001.
        until("the prescription") { server.prescription("D-1") == 1001L }
        val page = expectStarted(WebViewActivity::class.java).getStringExtra("url")!!
        // RxAct opens the provider's order detail page for D-1 and closes itself.
        assertTrue(page, page.contains("order/detail?orderId=D-1"))
        assertTrue(rx.isFinishing)
    }

    @Test
    fun rxActShowsTheEleDialogOrTheErrorAlert() {
        // With isEle set, the auth dialog's next button opens mEleData and the screen finishes.
        val ele = Robolectric.buildActivity(RxAct::class.java, Intent(app, RxAct::class.java).putExtra("data", data(ele = true))).setup().get()
        until("the dialog") { ShadowDialog.getLatestDialog() is HHAuthDialog }
        (ShadowDialog.getLatestDialog() as HHAuthDialog).nextButton.performClick()
        assertEquals("https://ele.example/buy", expectStarted(WebViewActivity::class.java).getStringExtra("url"))
        assertTrue(ele.isFinishing)
        // Order "none" makes the prescription fail, so the alert is shown, and confirming it
        // closes the screen.
        val bad = Robolectric.buildActivity(RxAct::class.java, Intent(app, RxAct::class.java).putExtra("data", data(order = "none"))).setup().get()
        until("the alert") { ShadowDialog.getLatestDialog() is AlertDialog }
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("处方开具失败", alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleFor(0)
        assertTrue(bad.isFinishing)
    }

    @Test
    fun unverifiedUserEntersRealNameWithChecksThenGetsThePrescription() {
        val intent = buyFrom(1002, data(uuid = 1002), RealUserAct::class.java)
        val screen = Robolectric.buildActivity(RealUserAct::class.java, intent).setup().get()
        // The name shown for patient 1002 comes from the server's user data.
        assertEquals("李四", screen.findViewById<TextView>(R.id.nick_name).text.toString())
        val submit = screen.findViewById<View>(R.id.submit_btn)
        // Submit checks the name, then an empty ID, then the ID format, then the phone. A bad ID
        // format goes to error_tips rather than a toast.
        submit.performClick()
        assertEquals("姓名不能为空", toast())
        screen.findViewById<EditText>(R.id.name).setText("李四")
        submit.performClick()
        assertEquals("身份证不能为空", toast())
        screen.findViewById<EditText>(R.id.id_card).setText("1101")
        submit.performClick()
        assertEquals("患者的身份证号输入有误，请重新输入", screen.findViewById<TextView>(R.id.error_tips).text.toString())
        screen.findViewById<EditText>(R.id.id_card).setText(years(30))
        submit.performClick()
        assertEquals("联系人电话不能为空", toast())
        screen.findViewById<EditText>(R.id.phone).setText("13900000000")
        submit.performClick()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.error_tips).visibility)
        expectStarted(RxAct::class.java)
        // A valid submit hides the tips, opens RxAct and marks user 1002 as authenticated on the
        // server.
        assertTrue(server.sdkUser(1002).get("auth").asBoolean)
    }

    @Test
    fun underSevenGetsTheNoticeAndServiceModeOpensTheUrl() {
        // A CheckUser built directly opens RealUserAct without going through RxBuy.
        val user = RxBuy.CheckUser().apply { userToken = "u-1001"; name = "张三" }
        val child = Robolectric.buildActivity(RealUserAct::class.java, Intent(app, RealUserAct::class.java).putExtra("user", user).putExtra("data", data())).setup().get()
        child.findViewById<EditText>(R.id.name).setText("小明")
        // A six-year-old patient triggers the notice, and confirming it closes the screen.
        child.findViewById<EditText>(R.id.id_card).setText(years(6))
        child.findViewById<EditText>(R.id.phone).setText("13900000000")
        child.findViewById<View>(R.id.submit_btn).performClick()
        until("the notice") { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleFor(0)
        assertTrue(child.isFinishing)
        // In service mode the top tips are hidden, and a valid submit opens the given URL and
        // finishes instead of going to RxAct.
        RealUserAct.forRealService(child, user, "https://service.example/page")
        val service = Robolectric.buildActivity(RealUserAct::class.java, nextStarted()).setup().get()
        assertEquals(View.GONE, service.findViewById<View>(R.id.hh_top_tips).visibility)
        service.findViewById<EditText>(R.id.name).setText("张三")
        service.findViewById<EditText>(R.id.id_card).setText(years(40))
        service.findViewById<EditText>(R.id.phone).setText("13900000000")
        service.findViewById<View>(R.id.submit_btn).performClick()
        assertEquals("https://service.example/page", expectStarted(WebViewActivity::class.java).getStringExtra("url"))
        assertTrue(service.isFinishing)
    }

    @Test
    fun drugCountIsSentThenThePrescriptionOrTheEleDialog() {
        val screen = Robolectric.buildActivity(UpdateCountAct::class.java, Intent(app, UpdateCountAct::class.java).putExtra("data", data())).setup().get()
        val button = screen.findViewById<Button>(R.id.add_btn)
        // The button label combines the count and mBtnStr from RxData.
        assertEquals("购买2件，去购药", button.text.toString())
        button.performClick()
        expectStarted(RxAct::class.java)
        // The server's order holds the count 2 on its first medication.
        assertEquals(2, server.drugOrder("D-1").getAsJsonArray("medicationList")[0].asJsonObject.get("count").asInt)
        val ele = Robolectric.buildActivity(UpdateCountAct::class.java, Intent(app, UpdateCountAct::class.java).putExtra("data", data().apply { rx = false; mDrugCount = 3 })).setup().get()
        ele.findViewById<Button>(R.id.add_btn).performClick()
        until("the dialog") { ShadowDialog.getLatestDialog() is HHAuthDialog }
        (ShadowDialog.getLatestDialog() as HHAuthDialog).nextButton.performClick()
        val url = expectStarted(WebViewActivity::class.java).getStringExtra("url")!!
        // With rx off, the auth dialog leads to a URL whose percent-encoded drug entry carries the
        // count 3.
        assertTrue(url, url.startsWith("https://h5.ele.me/newretail/p/hehuan/?drug=") && url.contains("T-100%22%2C3"))
        // The first count screen stays open after starting RxAct.
        assertFalse(screen.isFinishing)
    }
}
