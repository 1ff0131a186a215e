/*
 * Provides a confirm/cancel dialog assembled by a Builder. The setters record text, listeners and
 * flags, and create() inflates the layout, wires both buttons and applies everything to a new
 * dialog. Each button runs its optional listener and then dismisses the dialog, so listeners never
 * need to close it themselves.
 */
package com.dalbetor.phonelive.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalbetor.phonelive.R

/**
 * 自定义的AlertDialog
 */
class MyAlertDialog(context: Context, theme: Int) : Dialog(context, theme) {

    /**
     * Holds configuration only. create() can be called more than once, and each call returns a
     * separate dialog.
     */
    class Builder(private val context: Context) {

        private var onlyConfirm: Boolean = false
        private var message: String = ""
        /**
         * Button labels default to string resources, so a builder that never calls the button
         * setters still shows both labels.
         */
        private var confirmText: String = context.resources.getString(R.string.make_sure)
        private var cancelText: String = context.resources.getString(R.string.cancel)
        private var canCancel: Boolean = true
        private var onConfirmListener: View.OnClickListener? = null
        private var onCancelListener: View.OnClickListener? = null


        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun setConfirmBtn(text: String, onConfirmClickListener: View.OnClickListener): Builder {
            confirmText = text
            onConfirmListener = onConfirmClickListener
            return this
        }

        fun setCancelBtn(text: String, onCancelClickListener: View.OnClickListener): Builder {
            cancelText = text
            onCancelListener = onCancelClickListener
            return this
        }

        fun setCanCancelAble(canCancel: Boolean): Builder {
            this.canCancel = canCancel
            return this
        }

        fun isOnlyConfirm(onlyConfirm: Boolean): Builder {
            this.onlyConfirm = onlyConfirm
            return this
        }

        fun create(): MyAlertDialog {
            val dialog = MyAlertDialog(context, R.style.Dialog)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_my, null)
            val cancelBtn: TextView = view.findViewById(R.id.alert_dialog_cancel_btn)
            val divider: View = view.findViewById(R.id.divider_view)
            val confirmBtn: TextView = view.findViewById(R.id.alert_dialog_confirm_btn)
            val content: TextView = view.findViewById(R.id.alert_dialog_content)
            // Confirm-only mode hides the cancel button and its divider and switches the confirm
            // background to the single-button drawable. The cancel text and listener are still
            // applied to the hidden view.
            if (onlyConfirm) {
                cancelBtn.visibility = View.GONE
                divider.visibility = View.GONE
                confirmBtn.setBackgroundResource(R.drawable.bg_custom_alert_dialog_button_only_confirm)
            }
            confirmBtn.setOnClickListener {
                // The listener runs before dismiss(), so it still sees the dialog showing. With a
                // null listener, the button just closes the dialog.
                onConfirmListener?.onClick(it)
                dialog.dismiss()
            }
            cancelBtn.setOnClickListener {
                onCancelListener?.onClick(it)
                dialog.dismiss()
            }
            cancelBtn.text = cancelText
            confirmBtn.text = confirmText
            content.text = message
            // When canCancel is false, the back key no longer closes the dialog, and the buttons
            // are the only way out.
            dialog.setCancelable(canCancel)
            dialog.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return dialog
        }

    }
}
