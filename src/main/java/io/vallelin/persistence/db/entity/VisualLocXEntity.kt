/*
 * Holds one location sample with its device and network context as a mutable record that Gson
 * reads and writes under the JSON keys named in each @SerializedName annotation, and that Java
 * serialization can also carry.
 */
package io.vallelin.persistence.db.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VisualLocXEntity @JvmOverloads constructor(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("lat")
    var lat: Double = -1.0,
    @SerializedName("lng")
    var lng: Double = -1.0,
    @SerializedName("alt")
    var alt: Double = -1.0,
    @SerializedName("horz_acc")
    var horz_acc: Float = -1f, // horizontal accuracy
    @SerializedName("vert_acc")
    var vert_acc: Float = -1f,
    @SerializedName("hdng")
    var hdng: Float = -1f, // heading
    @SerializedName("speed")
    var speed: Float = -1f,
    @SerializedName("loc_at")
    var loc_at: Long = -1,
    @SerializedName("capt_at")
    var capt_at: Long = -1,

    @SerializedName("net")
    var net: String = "",
    @SerializedName("bat")
    var bat: Int = -1,
    @SerializedName("bgrnd")
    var bgrnd: Boolean = true,
    @SerializedName("ipv4")
    var ipv4: String = "",
    @SerializedName("ipv6")
    var ipv6: String = "",
    @SerializedName("provider")
    var provider: String = "",
    @SerializedName("wifi_ssid")
    var wifi_ssid: String = "",
    @SerializedName("wifi_bssid")
    var wifi_bssid: String = "",
    @SerializedName("createdAt")
    var createdAt: Long = System.currentTimeMillis(),
    @SerializedName("nstat")
    var nstat: Int = -1,
    @SerializedName("fix")
    var fix: String = "",
    @SerializedName("age")
    var age: Long = -1,
    @SerializedName("tech_signals_gzipped_base64_string")
    var tech_signals: List<XTechSignalEntity> = listOf()
) : Serializable
