/*
 * Static helpers shared by the call dialogs. One turns the protocol text into a link to the
 * agreement page in the in-app browser; the other confirms before opening member editing.
 */
package com.galmenix.android.sdk.module.call.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.module.account.HHUserPro;
import com.orhanobut.logger.Logger;

public final class DialogCommon {

    /**
     * A null view is ignored. Otherwise the text comes from a string resource, and a click opens a
     * fixed agreement address through SDKRoute.browser.
     */
    static void protocol(TextView textView) {
        if (textView != null) {
            textView.setText(R.string.hh_call_protocol_str);
            textView.setOnClickListener(v -> {
                String protocol = "https://sec.vendor.example/patient_web/agreement/index.html";
                SDKRoute.browser(v.getContext(), protocol);
            });
        }
    }

    /**
     * Shows a non-cancelable confirm: confirming dismisses it and opens the editor, cancelling
     * only dismisses it. If building or showing the dialog throws, the editor is opened directly,
     * so the edit path is still reached.
     */
    public static void alertEditMember(Context context, HHUserPro user) {
        try {
            new AlertDialog.Builder(context, R.style.hh_sdk_dialog)
                    .setMessage(R.string.hh_alert_edit_member)
                    .setNegativeButton(R.string.hh_cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.hh_alert_edit_confirm, (dialog, which) -> {
                        dialog.dismiss();
                        SDKRoute.editMember(context, user);
                    }).setCancelable(false).show();
        } catch (Exception e) {
            Logger.e(e.getMessage());
            SDKRoute.editMember(context, user);
        }
    }
}
