/*
 * Holds one recorded event as a mutable record whose JSON keys come from the companion constants,
 * so key names are written once. The dayMonthYear default is computed from the time argument, so
 * passing an explicit time also sets the day string unless dayMonthYear is passed too.
 * durationMillis and totalSent default to -1, and id defaults to 0.
 */
package io.vallelin.persistence.db.entity

import com.google.gson.annotations.SerializedName

import io.vallelin.utils.time.DateUtils

/**
 * A recorded event.
 *
 * [EventEntity.TABLE_NAME]
 */
data class EventEntity @JvmOverloads constructor(
    /**
     * The [System.currentTimeMillis]
     * at the time of initializing the
     * [EventEntity].
     */
    @SerializedName(TIME)
    var time: Long = System.currentTimeMillis(),
    @SerializedName(TAG)
    var tag: String = "",
    @SerializedName(DURATION_MILLIS)
    var durationMillis: Long = -1L,
    @SerializedName(DAY_MONTH_YEAR)
    var dayMonthYear: String = DateUtils.formatDayMonthYear(time),
    @SerializedName(TOTAL_SENT)
    var totalSent: Int = -1,
    @SerializedName(DATA)
    var data: String = "",
    @SerializedName(GENERIC)
    var generic: String = "",
    @SerializedName(ID)
    var id: Long = 0L
) {

    /**
     * These are compile-time constants, which lets the SerializedName annotations above use them.
     * TABLE_NAME is the name the class doc links to.
     */
    companion object {
        const val TABLE_NAME = "event_entity"
        const val ID = "id"
        const val TIME = "time"
        const val TAG = "tag"
        const val DURATION_MILLIS = "duration_millis"
        const val DAY_MONTH_YEAR = "day_month_year"
        const val TOTAL_SENT = "total_sent"
        const val DATA = "data"
        const val GENERIC = "generic"
    }
}
