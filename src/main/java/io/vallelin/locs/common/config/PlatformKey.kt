/*
 * Serializable, Gson-mapped holder for an optional "android" key string.
 */
package io.vallelin.locs.common.config

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PlatformKey(

    @SerializedName("android")
    var android: String? = null

) : Serializable
