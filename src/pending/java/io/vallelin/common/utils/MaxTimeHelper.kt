/*
 * Measures the time elapsed since startTime against a limit that is converted once to
 * milliseconds.
 */
package io.vallelin.common.utils

import java.util.Date
import java.util.concurrent.TimeUnit

class MaxTimeHelper(
    val startTime: Long = Date().time,
    val maxFrequency: Long,
    val timeUnitType: TimeUnit
) {

    val maxFrequencyMillis = timeUnitType.toMillis(maxFrequency)

    @JvmOverloads
    fun isOverMaxTime(now: Long = Date().time): Boolean {
        // A startTime of 0 always counts as over. Otherwise the comparison is strict, so with a
        // limit of 5 SECONDS (5000 ms), a duration of 5000 is not over and 5001 is.
        return startTime == 0L || duration(now) > maxFrequencyMillis
    }

    @JvmOverloads
    fun isNotOverMaxTime(now: Long = Date().time): Boolean {
        return !isOverMaxTime(now)
    }

    @JvmOverloads
    fun duration(now: Long = Date().time): Long {
        return now - startTime
    }
}
