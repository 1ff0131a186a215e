/*
 * Forwards line-up, call-start and multi-party call events to one static listener, which addNext
 * replaces and clear removes.
 */
package com.galmenix.android.sdk.module.call;

import com.galmenix.android.sdk.module.call.data.entity.Call;
import com.galmenix.android.sdk.module.call.multi.HHOverHearer;

public final class CallNotify {
    private static HHCall.OnCallNext mNext;

    public static void addNext(HHCall.OnCallNext next) {
        mNext = next;
    }

    public static void clear() {
        mNext = null;
    }

    /**
     * True only when a listener received the event; false tells the caller that nothing handled
     * it.
     */
    static boolean onLineUp(String num, long time) {
        // Read once into a local, so a clear between the null check and the call cannot null it.
        HHCall.OnCallNext next = mNext;
        if (next != null) {
            next.onLineUp(num, time);
            return true;
        }
        return false;
    }

    static boolean onStartCall(Call call) {
        HHCall.OnCallNext next = mNext;
        if (next != null) {
            next.onStartCall(call);
            return true;
        }
        return false;
    }

    static void onMultiStartCall(Call call, HHOverHearer hearer) {
        HHCall.OnCallNext next = mNext;
        if (next != null) {
            next.onMultiCall(call, hearer);
        }
    }
}
