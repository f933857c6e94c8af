/*
 * Wraps one string that Gson serializes and deserializes under the JSON key "body".
 */
package io.vallelin.xlog.data

import com.google.gson.annotations.SerializedName

data class BatchedLogRequest constructor(
        @SerializedName("body")
        val body: String)
