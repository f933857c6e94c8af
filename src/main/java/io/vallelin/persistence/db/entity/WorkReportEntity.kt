/*
 * Records a tagged work report with its time, its duration in milliseconds and a total sent, using
 * string constants as the Gson keys.
 */
package io.vallelin.persistence.db.entity

import com.google.gson.annotations.SerializedName

import io.vallelin.utils.time.DateUtils

const val WORK_REPORT = "work_report"
const val TAG = "tag"
const val DURATION_MILLIS = "duration_millis"
const val TOTAL_SENT: String = "total_sent"

/**
 * dayMonthYear is derived from time once, at construction; durationMillis and totalSent default to
 * -1, and id defaults to 0.
 */
data class WorkReportEntity @JvmOverloads constructor(@SerializedName(TIME)
                            var time: Long = System.currentTimeMillis(),
                            @SerializedName(TAG)
                            var tag: String = "",
                            @SerializedName(ID)
                            var id: Long = 0,
                            @SerializedName(DURATION_MILLIS)
                            var durationMillis: Long = -1,
                            @SerializedName(DAY_MONTH_YEAR)
                            var dayMonthYear: String = DateUtils.formatDayMonthYear(time),
                            @SerializedName(TOTAL_SENT)
                            var totalSent: Int = -1)
