package com.dalbetor.common.http;

/**
 * A whole answer: code, msg and the info items (each item's JSON).
 */
public class Data {
    private final int code;
    private final String msg;
    private final String[] info;

    /**
     * info is kept as passed, not copied.
     */
    public Data(int code, String msg, String[] info) {
        this.code = code;
        this.msg = msg;
        this.info = info;
    }
}
