/*
 * Shows a full-screen update prompt that cannot be dismissed with the back key. Builder stores a
 * message, a version string and optional confirm and cancel callbacks. create() inflates the
 * update layout, fills in its texts, wires the two buttons and returns the dialog.
 * onAttachedToWindow later stretches the window to fill the screen.
 */
package com.dalbetor.phonelive.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.dalbetor.phonelive.R

class UpdateDialog(context: Context, theme: Int) : Dialog(context, theme) {

    /**
     * Runs once the dialog has a window. Forcing MATCH_PARENT on both sides makes the window cover
     * the screen instead of wrapping its content.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window?.apply {
            val layoutParams = attributes
            layoutParams.apply {
                height = WindowManager.LayoutParams.MATCH_PARENT
                width = WindowManager.LayoutParams.MATCH_PARENT
            }
            // Assigning attributes back is what makes the window apply the changed size.
            attributes = layoutParams
        }
    }

    class Builder(val context: Context) {
        private var message = ""
        /**
         * Shown in the title if setVersionCode is never called.
         */
        private var versionCode = "0.0.0"

        /**
         * When left null, create() sets no listener on the matching button.
         */
        private var ensureClickListener: ((View) -> Unit)? = null
        private var cancelClickListener: ((View) -> Unit)? = null

        fun setMessage(msg: String): Builder {
            message = msg
            return this
        }

        fun setVersionCode(code: String): Builder {
            versionCode = code
            return this
        }

        fun setEnsureClickListener(listener: (View) -> Unit): Builder {
            ensureClickListener = listener
            return this
        }

        fun setCancelClickListener(listener: (View) -> Unit): Builder {
            cancelClickListener = listener
            return this
        }

        /**
         * Each call builds a new dialog and inflates a fresh layout, using whatever the builder
         * holds at that moment.
         */
        fun create(): UpdateDialog {
            val dialog = UpdateDialog(context, R.style.Dialog)
            val layout = LayoutInflater.from(context).inflate(R.layout.dialog_update, null)
            val confirmTv = layout.findViewById<TextView>(R.id.alert_dialog_confirm_btn)
            val cancelTv = layout.findViewById<TextView>(R.id.alert_dialog_cancel_btn)
            val versionTv = layout.findViewById<TextView>(R.id.dialog_title_tv)
            val contentTv = layout.findViewById<TextView>(R.id.alert_dialog_content)
            // The wrapper runs the caller's callback first, then dismisses. If no callback was
            // set, tapping that button does nothing, and setCancelable(false) below also stops the
            // back key from closing the dialog.
            ensureClickListener?.let { confirmTv.setOnClickListener{
                click -> it(click)
                dialog.dismiss()
            } }
            cancelClickListener?.let { cancelTv.setOnClickListener {
                click-> it(click)
                dialog.dismiss()
            } }
            // The version_code string acts as the format pattern, with versionCode as its
            // argument. For example, the default "0.0.0" is placed into that text.
            versionTv.text = String.format(context.getString(R.string.version_code), versionCode)
            contentTv.text = message
            dialog.setCancelable(false)
            dialog.setContentView(layout, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
            return dialog
        }
    }
}
