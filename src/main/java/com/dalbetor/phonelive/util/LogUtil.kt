/*
 * Wraps android.util.Log behind one threshold that setLogLevel changes. i logs only when the
 * threshold is at most INFO and e only when it is at most ERROR, so setLogLevel(Log.ERROR) keeps e
 * and drops i.
 */
package com.dalbetor.phonelive.util

import android.util.Log

object LogUtil {
    private const val TAG = "phonelive"
    /**
     * Messages below this android.util.Log priority are dropped.
     */
    private var level = Log.VERBOSE

    fun setLogLevel(level: Int) {
        this.level = level
    }

    fun i(tag: String, msg: String?) {
        // A null msg is logged as the text "null".
        if (level <= Log.INFO) Log.i(tag, msg.toString())
    }

    fun e(msg: String?) {
        e(TAG, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        if (level <= Log.ERROR) Log.e(tag, msg.toString())
    }
}
