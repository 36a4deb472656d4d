/*
 * Measures the absolute distance between two dates in hours or days, rounding up to whole units,
 * and treats a missing first date as a difference of zero.
 */
package com.sybelix.misc.utils

import android.text.format.DateUtils
import java.util.Date
import kotlin.math.ceil

object DateTimeUtils {
    private fun getDifferenceInMilliseconds(date1: Date?, date2: Date?): Long {
        if (null == date1 || null == date2) {
            return 0
        }
        val time1 = date1.time
        val time2 = date2.time
        return if (time1 > time2) time1 - time2 else time2 - time1
    }

    fun getDifferenceInDays(date1: Date?, date2: Date): Int {
        // The value is rounded up twice: 25 hours plus one millisecond becomes 26 hours, and then
        // ceil(26 / 24) gives 2 days.
        return ceil(getDifferenceInHours(date1, date2).toDouble() / 24).toInt()
    }

    fun getDifferenceInHours(date1: Date?, date2: Date): Int {
        return ceil(getDifferenceInMilliseconds(date1, date2).toDouble() / DateUtils.HOUR_IN_MILLIS).toInt()

    }

    fun getDifferenceInHoursDouble(date1: Date?, date2: Date): Double {
        return getDifferenceInMilliseconds(date1, date2).toDouble() / DateUtils.HOUR_IN_MILLIS
    }
}
