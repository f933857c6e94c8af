/*
 * Holds a data-usage report as JSON fields; only body must be given, and folder defaults to
 * data_usage.
 */
package io.vallelin.networkmodule.data

import com.google.gson.annotations.SerializedName

data class DataUsageRequest(
        @SerializedName("body")
        val body: String,
        @SerializedName("gaid")
        val gaid: String = "",
        @SerializedName("device_model")
        val deviceModel: String = "",
        @SerializedName("folder")
        val folder: String = "data_usage"
)
