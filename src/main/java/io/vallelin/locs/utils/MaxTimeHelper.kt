/*
 * Measures elapsed milliseconds from startTime against durationMillis, using the current clock
 * unless the caller passes a time.
 */
package io.vallelin.locs.utils

class MaxTimeHelper(val startTime: Long = System.currentTimeMillis(),
                    val durationMillis: Long) {

    @JvmOverloads
    fun duration(currentTime: Long = System.currentTimeMillis()): Long {
        return currentTime - startTime
    }

    @JvmOverloads
    fun isNotOverMaxTime(currentTime: Long = System.currentTimeMillis()): Boolean {
        return !isOverMaxTime(currentTime)
    }

    @JvmOverloads
    fun isOverMaxTime(currentTime: Long = System.currentTimeMillis()): Boolean {
        // A zero startTime always counts as expired. With start 1000 and budget 500, time 1500 is
        // within the budget and 1501 is over it.
        return startTime == 0L || duration(currentTime) > durationMillis
    }
}
