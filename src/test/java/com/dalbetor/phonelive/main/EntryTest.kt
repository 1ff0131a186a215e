/*
 * Covers the ways into the app: the agreement link on the login page, the protocol dialog on the
 * main screen, and deep links handled by ThirdActivity. Agreement state is kept in the "AppConfig"
 * shared preferences and read through checkHasAgreeProtocol, so clearing them brings the dialog
 * back on the next MainActivity. Host.exits reports whether the given action ends the app, and the
 * started intents are inspected to follow each hop between screens.
 */
package com.dalbetor.phonelive.main

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import com.dalbetor.phonelive.AppTest
import com.dalbetor.phonelive.R
import com.dalbetor.phonelive.activity.MainActivity
import com.dalbetor.phonelive.activity.ThirdActivity
import com.dalbetor.phonelive.activity.WebViewActivity
import com.dalbetor.phonelive.constant.checkHasAgreeProtocol
import com.dalbetor.phonelive.constant.getLauncher
import com.dalbetor.phonelive.fragment.LoginFragment
import com.dalbetor.phonelive.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class EntryTest : AppTest() {

    @Test
    fun agreementLinkOpensTheWebScreenWithUrlTitleAndProgress() {
        val login = loginScreen()
        click(login.inFragment<LoginFragment, View>(R.id.tv_deal))
        val web = start<WebViewActivity>(expectStarted(WebViewActivity::class.java))
        val view = web.findViewById<WebView>(R.id.wv_web)
        assertEquals("https://app.example/data/privacy.html", shadowOf(view).lastLoadedUrl)
        assertEquals("服务协议和隐私政策", web.findViewById<TextView>(R.id.tv_web_title).text.toString())
        val bar = web.findViewById<ProgressBar>(R.id.pb_web)
        shadowOf(view).webChromeClient!!.onProgressChanged(view, 42)
        // Chrome progress 42 shows as 4200 on the bar, so the page scales each reported value by
        // 100.
        assertEquals(4200, bar.progress)
        assertEquals(View.VISIBLE, bar.visibility)
        shadowOf(view).webChromeClient!!.onProgressChanged(view, 100)
        // At 100 the bar becomes INVISIBLE rather than GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, bar.visibility)
    }

    @Test
    fun protocolDialogUntilAgreedThenDeclineExits() {
        mainScreen("13800000601", agreed = false)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val content = dialog.findViewById<TextView>(R.id.tv_protocol_content).text as android.text.Spanned
        // single() fails the test unless the protocol text carries exactly one clickable span, and
        // tapping that span opens the web screen.
        content.getSpans(0, content.length, android.text.style.ClickableSpan::class.java).single().onClick(dialog.findViewById(R.id.tv_protocol_content))
        expectStarted(WebViewActivity::class.java)
        click(dialog.findViewById(R.id.alert_dialog_confirm_btn))
        assertFalse(dialog.isShowing)
        assertTrue(checkHasAgreeProtocol(app))
        // Wipes the stored agreement so that a fresh MainActivity shows the dialog again.
        app.getSharedPreferences("AppConfig", 0).edit().clear().commit()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val again = ShadowDialog.getLatestDialog()
        // Declining ends the app and leaves the agreement unset.
        assertTrue(Host.exits { again.findViewById<View>(R.id.alert_dialog_cancel_btn).performClick() })
        assertFalse(checkHasAgreeProtocol(app))
    }

    /**
     * The query is appended verbatim after the host, so callers pass it with its leading "?".
     */
    private fun link(query: String) = Intent(Intent.ACTION_VIEW, Uri.parse("phonelive://third$query"))

    @Test
    fun deepLinkOpensMainInThirdModeAndBackReturnsToTheOtherApp() {
        val pkg = "com.jiuxiaobai.bg"
        server.makeMember("13900000001", 30, "hh-3901")
        // Registers a launcher activity for the calling package with the shadow package manager,
        // so back can resolve and start the other app.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg)
        shadowOf(app.packageManager).addResolveInfoForIntent(launch, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Home" }
        })
        val third = Robolectric.buildActivity(ThirdActivity::class.java, link("?phone=13900000001&package=$pkg")).setup().get()
        // Entering through the deep link switches the launcher image returned by getLauncher.
        assertEquals(R.mipmap.img_splash_jxb, getLauncher())
        val main = start<MainActivity>(expectStarted(MainActivity::class.java))
        assertTrue(third.isFinishing)
        assertEquals(View.GONE, main.findViewById<View>(R.id.tv_logout).visibility)
        val back = main.findViewById<View>(R.id.iv_back)
        assertEquals(View.VISIBLE, back.visibility)
        val web = main.findViewById<View>(R.id.tv_go_web)
        until("the status") { web.visibility == View.VISIBLE }
        // In this mode the web button sits to the right of the now visible back button instead of
        // overlapping it.
        assertTrue(web.left >= back.right)
        assertEquals("13900000001", app.getPhoneNo())
        // The app reports the phone-to-package binding to the server after opening the main
        // screen.
        until("the binding") { server.binding("13900000001") == pkg }
        assertTrue(Host.exits { back.performClick() })
        // Back ends the app and launches the package that was named in the link.
        assertEquals(pkg, nextStarted()!!.component!!.packageName)
    }

    @Test
    fun deepLinkWithoutPhoneAlertsAndCloses() {
        // A link without a phone number is refused with an alert.
        val third = Robolectric.buildActivity(ThirdActivity::class.java, link("?package=x")).setup().get()
        assertEquals("参数有误", alertText())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.alert_dialog_confirm_btn).performClick()
        assertTrue(third.isFinishing)
        // Confirming the alert closes the screen, and thirdFrom is never set.
        assertFalse(app.thirdFrom)
    }
}
