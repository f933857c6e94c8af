/*
 * Wraps a single LogBody so Gson nests it under "body".
 */
package io.vallelin.xlog.data

import com.google.gson.annotations.SerializedName

data class LogRequest(@SerializedName(value = "body")
                      val body: LogBody)
