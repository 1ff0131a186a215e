/*
 * Presents a non-cancelable agreement dialog, 68% of the screen wide, whose text contains a
 * clickable link to the service agreement and privacy page. Declining calls
 * ActivityManager.exit(). Accepting stores hasAgreeProtocol as true in the APP_CONFIG shared
 * preferences.
 */
package com.dalbetor.phonelive.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalbetor.phonelive.R
import com.dalbetor.phonelive.activity.WebViewActivity
import com.dalbetor.phonelive.constant.APP_CONFIG
import com.dalbetor.phonelive.util.SharePreferenceUtils
import com.dalbetor.phonelive.wrapper.ActivityManager

class ProtocolDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window?.let { window ->
            val layoutParams = window.attributes
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            val metrics = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(metrics)
            // Uses integer arithmetic: a 1080-pixel-wide screen gives 1080 * 68 / 100 = 734
            // pixels, with the fraction dropped.
            layoutParams.width = metrics.widthPixels * 68 / 100
            window.attributes = layoutParams
        }
    }


    class Builder(val context: Context) {

        fun create(): ProtocolDialog {
            val dialog = ProtocolDialog(context, R.style.Dialog)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_protocol, null)
            val cancelBtn: View = view.findViewById(R.id.alert_dialog_cancel_btn)
            cancelBtn.setOnClickListener {
                // ActivityManager.exit() is called before the dialog is dismissed. Declining never
                // stores the agreement flag.
                ActivityManager.exit()
                dialog.dismiss()
            }
            val confirmBtn: View = view.findViewById(R.id.alert_dialog_confirm_btn)
            confirmBtn.setOnClickListener {
                dialog.dismiss()
                // Only this path writes the flag, and it does so after the dialog has been
                // dismissed.
                SharePreferenceUtils.saveOrUpdateAttribute(context, APP_CONFIG, "hasAgreeProtocol", true)
            }
            val protocolTV: TextView = view.findViewById(R.id.tv_protocol_content)
            setSpan(protocolTV)
            // Because the dialog can't be cancelled, the user must choose one of the two buttons.
            dialog.setCancelable(false)
            dialog.setContentView(view)
            return dialog
        }

        private fun setSpan(textView: TextView) {
            // LinkMovementMethod lets the ClickableSpan receive taps. The transparent highlight
            // color hides the selection flash when the link is tapped.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.highlightColor = Color.TRANSPARENT
            val spannableString = SpannableString(context.getString(R.string.protocol))
            var index = 0
            with(spannableString) {
                val protocolName = "《服务协议和隐私政策》"
                // The span covers only the bracketed name found inside the R.string.protocol text.
                index = indexOf(protocolName)
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebViewActivity.openWeb("https://app.example/data/privacy.html", "服务协议和隐私政策")
                    }

                    // Sets the link color without calling super, so the default underline and link
                    // color are not applied.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ContextCompat.getColor(context, R.color.text_blue)
                    }
                }, index, index + protocolName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            textView.text = spannableString
        }

    }
}
