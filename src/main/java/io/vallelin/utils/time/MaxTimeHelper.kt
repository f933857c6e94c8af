/*
 * Measures elapsed milliseconds since startTime against durationMillis.
 */
package io.vallelin.utils.time

class MaxTimeHelper(
        val startTime: Long = System.currentTimeMillis(),
        val durationMillis: Long) {

    fun duration(time: Long = System.currentTimeMillis()) = time - startTime

    fun isNotOverMaxTime(time: Long = System.currentTimeMillis()): Boolean {
        return !isOverMaxTime(time)
    }

    fun isOverMaxTime(time: Long = System.currentTimeMillis()): Boolean {
        // A startTime of 0 always counts as over; otherwise with start 1000, limit 500 and time
        // 1501, 501 > 500 gives true.
        return startTime == 0L || duration(time) > durationMillis
    }

}
