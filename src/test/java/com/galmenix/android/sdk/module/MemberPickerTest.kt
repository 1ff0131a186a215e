/*
 * Tests the SDK's member-picking dialogs: CallDialog's member list, DialogCallback's routing of a
 * chosen position, the HomeCallDialog popup, and the member edit alert. The listener records each
 * callback as a short label in calls, so a test compares the whole ordered list. The members
 * fixture places the holder at position 0, member 2 (an account) at 1 and member 3 (no name, no
 * account) at 2. HHConfig flags are global, so the @After step resets them to false.
 */
package com.galmenix.android.sdk.module

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.app.AlertDialog
import com.dalbetor.phonelive.AppTest
import com.dalbetor.phonelive.activity.WebViewActivity
import com.galmenix.android.sdk.R
import com.galmenix.android.sdk.config.HHConfig
import com.galmenix.android.sdk.module.account.HHUserPro
import com.galmenix.android.sdk.module.call.widget.CallDialog
import com.galmenix.android.sdk.module.call.widget.DialogCallback
import com.galmenix.android.sdk.module.call.widget.DialogCommon
import com.galmenix.android.sdk.module.call.widget.HomeCallDialog
import com.galmenix.android.sdk.module.call.widget.OnCallDialogListener
import com.galmenix.android.sdk.module.member.data.Members
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class MemberPickerTest : AppTest() {
    /**
     * Labels are appended in call order; a test that expects nothing checks that the list is
     * empty.
     */
    private val calls = ArrayList<String>()
    private val listener = object : OnCallDialogListener {
        override fun onAddMember() { calls += "add" }
        override fun onMultiCall(user: HHUserPro) { calls += "multi ${user.name}" }
        override fun onForceCall(uuid: Long) { calls += "force $uuid" }
        override fun onEdit(user: HHUserPro) { calls += "edit ${user.uuid}" }
        override fun onCall(uuid: Long) { calls += "call $uuid" }
        override fun onDismiss() { calls += "dismiss" }
    }

    private fun user(uuid: Long, name: String?, account: Boolean = false) = HHUserPro().apply { this.uuid = uuid; this.name = name; isAccount = account }

    private val members = Members().apply {
        user = user(1, "本人A", true)
        memberList = listOf(user(2, "成员B", true), user(3, null))
    }

    @After
    fun config() {
        HHConfig.isSkipEditMember = false
        HHConfig.canShowMultiCall = false
    }

    @Test
    fun callDialogListsHolderMembersAndAddAndRoutesAChoice() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        CallDialog.show(activity, members, listener)
        val dialog = ShadowDialog.getLatestDialog()
        val rows = rows(dialog.findViewById(R.id.members))
        // The null name falls back to a placeholder label, and the add row comes after every
        // member.
        assertEquals(listOf("本人A", "成员B", "未知", "添加成员"), rows.map { (it as TextView).text.toString() })
        // The add row uses the blue color while member rows use the dark text color.
        assertEquals(activity.getColor(R.color.hp_sdk_blue), (rows[3] as TextView).currentTextColor)
        assertEquals(activity.getColor(R.color.hp_black_33), (rows[0] as TextView).currentTextColor)
        // A choice is refused with a toast after this first tap, so the protocol check starts
        // ticked and this tap clears it.
        dialog.findViewById<ImageView>(R.id.check_protocol).performClick()
        rows[1].performClick()
        assertEquals(activity.getString(R.string.hh_call_protocol_alert), toast())
        assertTrue(calls.isEmpty())
        dialog.findViewById<ImageView>(R.id.check_protocol).performClick()
        rows[1].performClick()
        // After re-ticking, choosing row 1 calls member 2 by uuid.
        assertEquals(listOf("call 2"), calls)
        dialog.findViewById<View>(R.id.protocol_tips).performClick()
        assertEquals("https://sec.vendor.example/patient_web/agreement/index.html", expectStarted(WebViewActivity::class.java).getStringExtra("url"))
    }

    @Test
    fun callbackRoutesEachPositionAsItsRulesSay() {
        // Position 2 is member 3, a non-account member, which is sent to editing unless
        // isSkipEditMember is set, in which case it is force-called.
        DialogCallback.callback(app, 2, members, false, listener)
        HHConfig.isSkipEditMember = true
        DialogCallback.callback(app, 2, members, false, listener)
        // Position 3 is past the members and means adding one.
        DialogCallback.callback(app, 3, members, false, listener)
        // With no members at all, any position means adding one.
        DialogCallback.callback(app, 1, null, false, listener)
        DialogCallback.callback(app, 1, members, true, listener)
        // In multi-call mode, a non-account member gives an error toast and no callback.
        DialogCallback.callback(app, 2, members, true, listener)
        assertEquals(app.getString(R.string.hp_multi_error_tips), toast())
        // In multi-call mode, the holder at position 0 gives the self-call tip.
        DialogCallback.callback(app, 0, members, true, listener)
        assertEquals(app.getString(R.string.hh_sdk_multi_call_self_tips), toast())
        // With a null listener nothing is recorded, and the call must not fail.
        DialogCallback.callback(app, 3, members, false, null)
        assertEquals(listOf("edit 3", "force 3", "add", "add", "multi 成员B"), calls)
    }

    @Test
    fun homeDialogOffersMultiCallWhenConfiguredAndReportsTheChoice() {
        // This flag shows the multi-call option in the popup.
        HHConfig.canShowMultiCall = true
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val anchor = View(activity)
        activity.setContentView(anchor)
        val popup = HomeCallDialog(activity).bindData(members).addListener(listener)
        popup.show(anchor)
        val view = popup.contentView
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.multi_layout).visibility)
        val rows = rows(view.findViewById(R.id.recycler))
        // The popup lists only the holder and the two members, with no add row.
        assertEquals(3, rows.size)
        view.findViewById<View>(R.id.multi_layout).performClick()
        rows[1].performClick()
        // Tapping the multi option first makes the row choice report a multi call for member B,
        // after which the popup dismisses.
        assertEquals(listOf("multi 成员B", "dismiss"), calls)
    }

    @Test
    fun editAlertOpensMemberEditing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        DialogCommon.alertEditMember(activity, user(3, null))
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.hh_alert_edit_member), alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The positive button opens member editing for the uuid passed in.
        assertTrue(expectStarted(WebViewActivity::class.java).getStringExtra("url")!!.endsWith("member/edit?uuid=3"))
    }
}
