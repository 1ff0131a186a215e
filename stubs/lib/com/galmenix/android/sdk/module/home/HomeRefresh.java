// Stand-in for the video-doctor SDK (outside code that no registry serves): takes the order ids that its home page would refresh; with no home page here, it keeps none.
package com.galmenix.android.sdk.module.home;

public final class HomeRefresh {
    private HomeRefresh() {
    }

    public static void addOrderId(String orderId) {
    }
}
