/*
 * Converts dp to pixels at the display density, rounding: 10 dp at density 2.75 gives 27.5 + 0.5,
 * truncated to 28.
 */
package com.dalbetor.phonelive.util

import android.content.Context

object DensityUtil {
    @JvmStatic
    fun dip2px(context: Context, dp: Int): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
