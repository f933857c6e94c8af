package io.vallelin.xlog.data

import com.google.gson.annotations.SerializedName

/**
 * Exception log
 *
 * @property id [Long]
 * @property error [String]
 * @property fatal [Boolean]
 * @property priority [Int]
 * @property uncaught [Boolean]
 * @property sdkVersion [String]
 * @property deviceModel [String]
 * @property manufacturer [String]
 * @property lastSeenAt [Long]
 * @property total [Int]
 * @property firstSeenAt [Long]
 * @property className [String]
 * @property lineNumber [Int]
 * @property appVersion [String]
 * @property osVersion [String]
 * @property stackTrace [String]
 * @property install_id [String]
 * @constructor
 */
data class ExceptionLog(val id: Long = 0L,

                        @SerializedName("error")
                        val error: String,

                        @SerializedName("fatal")
                        val fatal: Boolean,

                        @SerializedName("priority")
                        val priority: Int?,

                        @SerializedName("uncaught")
                        val uncaught: Boolean,

                        @SerializedName("sdk_version")
                        val sdkVersion: String,

                        @SerializedName("device_model")
                        val deviceModel: String,

                        @SerializedName("manufacturer")
                        val manufacturer: String,

                        @SerializedName("last_seen_at")
                        val lastSeenAt: Long,

                        @SerializedName("total")
                        val total: Int,

                        @SerializedName("first_seen_at")
                        val firstSeenAt: Long,

                        @SerializedName("class_name")
                        val className: String,

                        @SerializedName("line_number")
                        val lineNumber: Int,

                        @SerializedName("app_version")
                        val appVersion: String,

                        @SerializedName("os_version")
                        val osVersion: String,

                        @SerializedName("stack_trace")
                        val stackTrace: String,

                        @SerializedName("install_id")
                        val install_id: String
) {

    /**
     * Copy and increment total
     *
     * @param lastSeenAt [Long]
     * @return [ExceptionLog]
     */
    fun copyAndIncrementTotal(lastSeenAt: Long) = this.copy(lastSeenAt = lastSeenAt, total = this.total + 1)

}
