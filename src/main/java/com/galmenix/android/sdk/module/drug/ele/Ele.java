/*
 * Opens web pages in the SDK browser for drug ordering: a fixed order list page, and a purchase
 * URL that opens only after the user passes an authorization dialog.
 */
package com.galmenix.android.sdk.module.drug.ele;

import android.content.Context;

import com.galmenix.android.sdk.base.utils.HHActivityCompat;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.uikit.widget.dialog.HHAuthDialog;
import com.orhanobut.logger.Logger;

public class Ele {

    /**
     * 饿了么订单列表
     */
    public static void h5OrderList(Context context) {
        String url = "https://h5.ele.me/order";
        SDKRoute.browser(context, url);
    }

    /**
     * 饿了么购药
     */
    public static void buy(Context context, String url) {
        try {
            // A finished or destroyed context cannot host a dialog, so nothing is shown.
            if(HHActivityCompat.isDead(context)) return;
            HHAuthDialog.HHAuthDialogBuilder builder = new HHAuthDialog.HHAuthDialogBuilder(context);
            // Both choices first return to the message screen, and only the next button then opens
            // the purchase URL, so cancelling drops the purchase.
            builder.setCancelListener(v -> SDKRoute.backMessage(context))
                    .setNextListener(v -> {
                        SDKRoute.backMessage(context);
                        SDKRoute.browser(context, url);
                    }).build().show();
        }
        catch(Exception e) {
            Logger.e("");
        }
    }
}
