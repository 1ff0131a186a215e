// Stand-in for the video-doctor SDK (outside code that no registry serves): the order pages on the SDK backend.
package com.galmenix.android.sdk.module.medical;

import android.net.Uri;
import com.galmenix.android.sdk.HHDoctor;

public final class OrderUrls {
    private OrderUrls() {
    }

    public static String getOrderDetail(String orderId, String userToken) {
        return HHDoctor.baseUrl() + "order/detail?orderId=" + Uri.encode(orderId) + "&userToken=" + Uri.encode(userToken);
    }
}
