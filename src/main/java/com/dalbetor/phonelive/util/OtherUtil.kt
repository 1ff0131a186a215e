/*
 * Helpers for click handlers: hideSystemKeyBoard closes the soft keyboard, and judgeTooQuick is a
 * debounce whose single timestamp is shared by every caller in the process.
 */
package com.dalbetor.phonelive.util

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.view.inputmethod.InputMethodManager

object OtherUtil {
    private const val QUICK_INTERVAL = 500L
    private var lastClickTime = 0L

    fun hideSystemKeyBoard(activity: Activity) {
        // With no focused view there is no window token to hide for, so nothing happens.
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * True when this call comes within QUICK_INTERVAL ms of the previous one.
     */
    fun judgeTooQuick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // elapsedRealtime does not move with wall-clock changes. The time is saved even when a
        // call is too quick. Calls at 1000, 1300 and 1700 ms give false (1000 since 0), true (300)
        // and true (400), so steady tapping stays blocked.
        val tooQuick = now - lastClickTime < QUICK_INTERVAL
        lastClickTime = now
        return tooQuick
    }
}
