/*
 * Process-wide singleton holding two flags, the in-call and incoming marks. Every read and write
 * locks on the class object, the same lock getInstance uses, so changes are visible across
 * threads.
 */
package com.galmenix.android.sdk.module.call;

public final class LocalState {
    private static LocalState mInstance;
    private boolean isInCall = false;
    private boolean isIncoming = false;

    private LocalState() {
    }

    public static LocalState getInstance() {
        synchronized (LocalState.class) {
            if (mInstance == null) {
                mInstance = new LocalState();
            }
            return mInstance;
        }
    }

    public void lockCall() {
        synchronized (LocalState.class) {
            isInCall = true;
        }
    }

    public void localIncoming() {
        synchronized (LocalState.class) {
            isIncoming = true;
        }
    }

    public boolean isInComing() {
        synchronized (LocalState.class) {
            return isIncoming;
        }
    }

    public void unlockInComing() {
        synchronized (LocalState.class) {
            isIncoming = false;
        }
    }

    /**
     * Clears both flags. unlockInComing clears only the incoming flag, and nothing but release
     * clears the in-call flag.
     */
    public void release() {
        synchronized (LocalState.class) {
            isInCall = false;
            isIncoming = false;
        }
    }

    public boolean isCall() {
        synchronized (LocalState.class) {
            return isInCall;
        }
    }
}
