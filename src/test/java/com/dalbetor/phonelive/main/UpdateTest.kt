/*
 * Exercises the update flow when the server reports a newer version. It covers the dialog on the
 * main screen, the download through DownloadManager, progress shown from the shadow's request, the
 * install intent, and the exits of a forced update. updateDialog sets up permissions, install
 * rights and a DownloadService bound as on a device before opening the main screen. The @After
 * step puts the server back on version 1.0.0 so tests run afterwards see no update.
 */
package com.dalbetor.phonelive.main

import android.Manifest
import android.app.DownloadManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.dalbetor.phonelive.AppTest
import com.dalbetor.phonelive.R
import com.dalbetor.phonelive.host.Host
import com.dalbetor.phonelive.service.DownloadService
import com.dalbetor.phonelive.service.FILE_NAME_KEY
import com.dalbetor.phonelive.service.MIME_TYPE_KEY
import com.dalbetor.phonelive.service.URL_KEY
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class UpdateTest : AppTest() {

    @After
    fun latestAgain() = server.setLatestVersion("1.0.0", false)

    /** The update dialog on a main screen, with the host ready to bind DownloadService as a device would. */
    private fun updateDialog(forced: Boolean): android.app.Dialog {
        server.setLatestVersion("9.9.9", forced)
        // Storage permission and install rights are granted up front, so confirming the dialog
        // goes straight to the download.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val bind = Intent(app, DownloadService::class.java).putExtra(FILE_NAME_KEY, "myys.apk")
            .putExtra(MIME_TYPE_KEY, "application/vnd.android.package-archive")
            .putExtra(URL_KEY, server.baseUrl().replace("/api/", "/download/") + "app-9.9.9.apk")
        // The service is built by Robolectric and its binder registered for the component, so the
        // app's bindService call receives this instance.
        val service = Robolectric.buildService(DownloadService::class.java, bind).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadService::class.java), service.onBind(bind))
        mainScreen("13800000701")
        // Waits for a showing dialog that has a confirm button, since another dialog may be the
        // latest before the update dialog appears.
        until("the update dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.alert_dialog_confirm_btn) != null && ShadowDialog.getLatestDialog().isShowing }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("发现新版本 9.9.9", dialog.findViewById<TextView>(R.id.dialog_title_tv).text.toString())
        return dialog
    }

    private fun download() = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)

    /** The latest enqueued request (the shadow keeps its requests across tests). */
    private fun request() = shadowOf((1000L downTo 0L).firstNotNullOf { download().getRequest(it) })

    @Test
    fun updateDownloadsWithProgressThenStartsTheInstall() {
        updateDialog(forced = false).findViewById<View>(R.id.alert_dialog_confirm_btn).performClick()
        until("the download") { download().requestCount == 1 }
        val request = request()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        request.totalSize = 200; request.bytesSoFar = 50; request.status = DownloadManager.STATUS_RUNNING
        // 50 of 200 bytes shows as 25 on the dialog's bar once 600 ms of looper time have passed.
        idleFor(600)
        assertEquals(25, ShadowDialog.getLatestDialog().findViewById<ProgressBar>(R.id.dialog_progress).progress)
        request.status = DownloadManager.STATUS_SUCCESSFUL
        // A successful download ends the app, and the intent started next views the package with
        // the archive MIME type.
        assertTrue(Host.exits { idleFor(600) })
        val install = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    @Test
    fun forcedUpdateExitsOnCancelAndOnAFailedDownload() {
        val dialog = updateDialog(forced = true)
        // On a forced update, cancel exits the app instead of just closing the dialog.
        assertTrue(Host.exits { dialog.findViewById<View>(R.id.alert_dialog_cancel_btn).performClick() })
        // Clears the latest dialog so the second updateDialog waits for a new one.
        ShadowDialog.reset()
        val again = updateDialog(forced = true)
        again.findViewById<View>(R.id.alert_dialog_confirm_btn).performClick()
        until("the download") { download().requestCount == 1 }
        // A failed download with an unknown size also exits the app and shows the download-failed
        // toast.
        request().totalSize = -1
        request().status = DownloadManager.STATUS_FAILED
        assertTrue(Host.exits { idleFor(600) })
        assertEquals(app.getString(R.string.download_failed), toast())
    }
}
