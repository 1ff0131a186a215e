/*
 * Builds a full-screen, non-cancelable dialog that shows a version title, a message and an
 * optional progress bar. The Builder collects the text and the visibility flag. create() inflates
 * the layout and keeps a reference to the bar, and setProgress then drives that bar while the
 * dialog is showing.
 */
package com.dalbetor.phonelive.view

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import com.dalbetor.phonelive.R

class DownloadDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    /**
     * Once the dialog is attached, its window is forced to fill the screen, after the base class
     * has set up its own attributes.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window?.let { window ->
            val layoutParams = window.attributes
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = layoutParams
        }
    }

    class Builder(val context: Context) {

        private var version: String = ""
        private var message: String = ""
        private var hasProgress: Boolean = false
        /**
         * Assigned only in create(). Calling setProgress before create() throws, because the
         * property is still uninitialized.
         */
        private lateinit var progressBar: ProgressBar

        fun setVersion(version: String): Builder {
            this.version = version
            return this
        }

        fun setMessage(msg: String): Builder {
            message = msg
            return this
        }

        fun setProgressBarVisible(hasProgress: Boolean): Builder {
            this.hasProgress = hasProgress
            return this
        }

        /**
         * On API 24 and later, where the two-argument overload exists, the change is animated.
         * Older devices jump straight to the new value.
         */
        fun setProgress(progress: Int) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                progressBar.setProgress(progress, true)
            } else {
                progressBar.progress = progress
            }
        }

        fun create(): DownloadDialog {
            val dialog = DownloadDialog(context, R.style.Dialog)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_download, null)
            view.findViewById<TextView>(R.id.dialog_title_tv).text = String.format(context.getString(R.string.version_code), version)
            view.findViewById<TextView>(R.id.alert_dialog_content).text = message
            progressBar = view.findViewById(R.id.dialog_progress)
            progressBar.visibility = if (hasProgress) View.VISIBLE else View.GONE
            // The back key can't close it, so the caller must dismiss it, for example when a
            // download ends.
            dialog.setCancelable(false)
            dialog.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return dialog
        }
    }
}
