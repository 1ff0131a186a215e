package com.dalbetor.common.http;

/**
 * A request's answer on the main thread: code 0 is success, info[0] the JSON of the payload.
 */
public abstract class HttpCallback {
    /**
     * info is never null. It is empty when the answer has no info.
     */
    public abstract void onSuccess(int code, String msg, String[] info);

    /** The request failed before the server answered. */
    public void onError() {
    }
}
