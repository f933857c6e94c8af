/*
 * Room entity recording one API call: the endpoint, the call time, the metered and unmetered byte
 * counts (-1 unless given), and a day-month-year string. The table and column names come from
 * ApiCallEntityKt.
 */
package io.vallelin.persistence.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

import io.vallelin.utils.time.DateUtils

/**
 * dayMonthYear defaults to a value derived from the time argument. Passing both time and
 * dayMonthYear can leave the two disagreeing.
 */
@Entity(tableName = API_CALL)
data class ApiCallEntity @JvmOverloads constructor(
        @SerializedName(ENDPOINT)
        var endpoint: String = "",

        @SerializedName(TIME)
        var time: Long = System.currentTimeMillis(),

        @SerializedName(METERED_BYTES)
        var meteredBytes: Long = -1,

        @SerializedName(UNMETERED_BYTES)
        var unmeteredBytes: Long = -1,

        @SerializedName(DAY_MONTH_YEAR)
        var dayMonthYear: String = DateUtils.formatDayMonthYear(time),

        @PrimaryKey(autoGenerate = true)
        @SerializedName(ID)
        var id: Long = 0

)
