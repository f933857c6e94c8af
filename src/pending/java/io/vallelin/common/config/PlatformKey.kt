/*
 * Holds one optional string that Gson reads and writes under the JSON key "android".
 */
package io.vallelin.common.config

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PlatformKey(@SerializedName(value = "android")
                       var android: String? = null) : Serializable
