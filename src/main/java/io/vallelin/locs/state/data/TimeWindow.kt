/*
 * Inclusive range of epoch-millisecond times; membership checks default to the current time.
 */
package io.vallelin.locs.state.data

data class TimeWindow(val startTime: Long, val endTime: Long) {

    fun isInTimeWindow(time: Long = System.currentTimeMillis()) = startTime <= time && endTime >= time
}
