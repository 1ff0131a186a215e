/*
 * Shows MyAlertDialog messages in two forms: a notice with only a confirm button, and a confirm
 * dialog whose make_sure button runs the given listener.
 */
package com.dalbetor.phonelive.wrapper

import android.content.Context
import android.view.View
import com.dalbetor.phonelive.R
import com.dalbetor.phonelive.view.MyAlertDialog

object SimpleAlert {
    fun alert(context: Context, message: String) {
        MyAlertDialog.Builder(context)
            .setMessage(message)
            .isOnlyConfirm(true)
            .create()
            .show()
    }

    /**
     * canCancel goes to setCanCancelAble; alert leaves that builder setting at its default.
     */
    fun confirm(
        context: Context,
        message: String,
        confirmListener: View.OnClickListener,
        canCancel: Boolean
    ) {
        MyAlertDialog.Builder(context)
            .setMessage(message)
            .setCanCancelAble(canCancel)
            .setConfirmBtn(context.getString(R.string.make_sure), confirmListener)
            .isOnlyConfirm(false)
            .create()
            .show()
    }
}
