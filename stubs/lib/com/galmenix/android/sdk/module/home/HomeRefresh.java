// Stand-in for the video-doctor SDK (outside code that no registry serves): with no SDK home page here, no orders to refresh.
package com.galmenix.android.sdk.module.home;

public final class HomeRefresh {
    private HomeRefresh() {
    }

    public static void addOrderId(String orderId) {
    }
}
