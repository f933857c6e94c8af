package io.vallelin.xlog.data

import com.google.gson.annotations.SerializedName

/**
 * Exception body
 *
 * @property body [String]
 * @constructor
 */
data class ExceptionBody(
    @SerializedName("data")
    val body: String
)
