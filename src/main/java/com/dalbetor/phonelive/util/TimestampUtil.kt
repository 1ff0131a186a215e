/*
 * Converts epoch milliseconds to default-locale date or date-time text and back, creating a new
 * formatter on each call.
 */
package com.dalbetor.phonelive.util

import java.text.ParsePosition
import java.text.SimpleDateFormat

object TimestampUtil {

    fun transToDateTimeString(time: Long): String {
        val format = SimpleDateFormat.getDateTimeInstance()
        return format.format(time)
    }

    fun transToDateString(time: Long): String {
        val format = SimpleDateFormat.getDateInstance()
        return format.format(time)
    }

    /**
     * Returns 0L when the text doesn't match the default date-time layout, because parse then
     * yields null.
     */
    fun transToTimeStamp(date: String): Long {
        val format = SimpleDateFormat.getDateTimeInstance()
        return format.parse(date, ParsePosition(0))?.time ?: 0L
    }
}
