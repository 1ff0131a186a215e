// Stand-in for the video-doctor SDK (outside code that no registry serves): the orders the home page refreshes when the user comes back.
package com.galmenix.android.sdk.module.home;

import java.util.LinkedHashSet;
import java.util.Set;

public final class HomeRefresh {
    private static final Set<String> ORDER_IDS = new LinkedHashSet<>();

    private HomeRefresh() {
    }

    public static void addOrderId(String orderId) {
        if (orderId != null) ORDER_IDS.add(orderId);
    }
}
