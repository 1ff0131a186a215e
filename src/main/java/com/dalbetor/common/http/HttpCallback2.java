package com.dalbetor.common.http;

/**
 * Like HttpCallback, with the whole answer as one Data.
 */
public abstract class HttpCallback2 {
    /**
     * There is no failure method, so a failed request never reaches this callback.
     */
    public abstract void onSuccess(int code, String msg, Data info);
}
