/*
 * Runs a file download through the system DownloadManager and reports its progress to a bound
 * listener. A caller binds through the companion downloadFile, passing url, name and MIME type as
 * extras, and onBind stores them. Registering a listener through the binder enqueues the download.
 * A main-thread handler then polls the download's row every 500 ms and forwards its status to the
 * listener. Polling stops when the download fails, succeeds or disappears, or when the service is
 * destroyed.
 */
package com.dalbetor.phonelive.service

import android.app.Activity
import android.app.DownloadManager
import android.app.Service
import android.content.Intent
import android.content.ServiceConnection
import android.database.Cursor
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message

const val MIME_TYPE_KEY = "mime_type"
const val APK_TYPE = "application/vnd.android.package-archive"
const val FILE_NAME_KEY = "file_name"
const val URL_KEY = "url"

class DownloadService : Service() {
    private lateinit var downloadManager: DownloadManager
    /**
     * Holds the id returned by enqueue. checkStatus filters on it, so each new enqueue moves
     * polling to the newest download.
     */
    private var downloadId: Long = 0
    private var callback: DownloadChangeListener? = null
    private var url: String? = ""
    private var fileName: String? = ""
    private var mimeType: String? = ""
    private val message = 1
    /**
     * Keeps the poll loop alive. It is cleared on failure, success, a missing row or destruction,
     * and after that the handler stops re-posting.
     */
    private var continueOrNot = true
    /**
     * The handler is bound to the main looper, so checkStatus and every listener callback run on
     * the main thread.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == message) {
                checkStatus()
                if (continueOrNot)
                    sendEmptyMessageDelayed(message, 500)
            }
        }
    }

    inner class DownloadBinder : Binder() {
        fun registerDownloadListener(downloadChangeListener: DownloadChangeListener) {
            this@DownloadService.callback = downloadChangeListener
            // Each registration enqueues a fresh download of the stored url. A missing url extra
            // leaves the field null so nothing starts, and a blank url is rejected in
            // downloadFile.
            url?.let { downloadFile(it, fileName, mimeType) }
        }

        fun unRegisterListener() {
            this@DownloadService.callback = null
        }
    }

    companion object {
        /**
         * 下载文件
         */
        fun downloadFile(activity: Activity, fileName: String, mimeType: String, url: String, serviceConnection: ServiceConnection) {
            // A blank url or name returns before binding, so the connection never receives
            // onServiceConnected.
            if (url.isBlank())
                return
            if (fileName.isBlank())
                return
            val intent = Intent(activity, DownloadService::class.java)
            intent.putExtra(FILE_NAME_KEY, fileName)
            intent.putExtra(MIME_TYPE_KEY, mimeType)
            intent.putExtra(URL_KEY, url)
            intent.data = Uri.parse(url)
            // BIND_AUTO_CREATE starts the service if it is not already running, and the service is
            // destroyed once every client has unbound.
            activity.bindService(intent, serviceConnection, BIND_AUTO_CREATE)
        }
    }

    /**
     * The system normally calls onBind only for the first bind with a given intent, so later binds
     * of the same url keep these stored values; the url is the intent's data, so a new one arrives
     * here.
     */
    override fun onBind(intent: Intent?): IBinder? {
        if (intent != null) {
            this.fileName = intent.getStringExtra(FILE_NAME_KEY)
            this.url = intent.getStringExtra(URL_KEY)
            this.mimeType = intent.getStringExtra(MIME_TYPE_KEY)
        }
        return DownloadBinder()
    }


    /**
     * 下載
     */
    private fun downloadFile(url: String, name: String?, mimeType: String?) {
        if (url.isBlank())
            return

        val request = DownloadManager.Request(Uri.parse(url)).apply {
            setAllowedOverRoaming(false)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setTitle(name)
            setDescription("File Downloading")
            if (!mimeType.isNullOrBlank())
                setMimeType(mimeType)
        }
        // The manager is assigned before the first poll is posted, so checkStatus never reads this
        // lateinit field uninitialised.
        downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager

        downloadId = downloadManager.enqueue(request)
        callback?.onDownloadStart()
        continueOrNot = true
        // Posting after enqueue means the first poll already has the new id. This first message
        // polls at once, and later ones follow every 500 ms.
        mHandler.sendEmptyMessage(message)
    }

    override fun onDestroy() {
        super.onDestroy()
        continueOrNot = false
    }

    /**
     * 检查下载状态
     */
    private fun checkStatus() {
        val query = DownloadManager.Query().setFilterById(downloadId)
        var cursor: Cursor? = null

        try {
            cursor = downloadManager.query(query)
            if ((cursor != null) && (cursor.moveToFirst())) {

                // Multiplying before dividing keeps integer precision: 250 of 1000 bytes gives
                // 25000 / 1000 = 25. A zero total throws, and the catch below ignores that poll.
                val percent = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)) * 100 / cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))

                val progress = percent.toInt()

                val state = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))

                var path = ""
                // The local filename column is read only below API 24 (N), so from N up
                // onDownloadFinish receives an empty path.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    path = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME))
                }

                when (state) {
                    DownloadManager.STATUS_FAILED -> {
                        continueOrNot = false
                        callback?.onDownloadFail()
                    }

                    DownloadManager.STATUS_RUNNING -> {
                        callback?.onProgressChange(progress)
                    }

                    DownloadManager.STATUS_SUCCESSFUL -> {
                        // Reports 100 before finishing, since the last RUNNING poll may have shown
                        // a lower value.
                        callback?.onProgressChange(100)
                        continueOrNot = false
                        callback?.onDownloadFinish(path, downloadId, mimeType)
                    }
                }
            } else {
                // The download was cancelled or removed, so there is no row to poll.
                continueOrNot = false
                callback?.onDownloadFail()
            }
        } catch (e: Throwable) {
            // errors while polling are ignored; the next poll retries
        } finally {
            cursor?.close()
        }
    }
}
