// Stand-in for the payment service (billing is not rebuilt): a payment answers unpaid, unless a
// test's own call to setPaidForTest says otherwise.
package com.dalbetor.common.pay;

import android.os.Handler;
import android.os.Looper;

public final class Billing {
    public interface Callback {
        void onResult(boolean paid);
    }

    private static boolean paidForTest;

    private Billing() {
    }

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static void pay(String channel, String planType, String price, Callback callback) {
        boolean paid = paidForTest;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(paid));
    }
}
