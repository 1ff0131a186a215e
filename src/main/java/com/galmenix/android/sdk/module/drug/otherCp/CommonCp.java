/*
 * Records an order id for the home screen's refresh, then opens the given URL in the SDK browser.
 * When that URL is empty it opens the order detail page instead, built from the order id and the
 * cached user token.
 */
package com.galmenix.android.sdk.module.drug.otherCp;

import android.content.Context;
import android.text.TextUtils;

import com.galmenix.android.sdk.base.user.Caches;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.module.home.HomeRefresh;
import com.galmenix.android.sdk.module.medical.OrderUrls;

public class CommonCp {
    public static void buy(Context context, String orderID,String url) {
        HomeRefresh.addOrderId(orderID);
        SDKRoute.browser(context, TextUtils.isEmpty(url)?OrderUrls.getOrderDetail(orderID,
                Caches.getUserToken(context)):url);
    }
}
