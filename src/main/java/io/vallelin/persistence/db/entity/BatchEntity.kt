/*
 * Holds one location fix together with device details and a list of BCaptureEntity items, as a
 * record that Gson can map to and from snake_case JSON keys and that Java serialization can write
 * out.
 */
package io.vallelin.persistence.db.entity

import android.os.Build

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Numeric fields default to 0 or -1, and provider and ad_id default to "-1"; model and os_version
 * are read from Build each time an instance is built without them, falling back to "" when null,
 * and beacons is keyed under its field name.
 */
data class BatchEntity(

        // Location core info
        @SerializedName("id") var id: Int = 0,
        @SerializedName("provider") var provider: String = "-1",
        @SerializedName("time") var time: Long = -1,
        @SerializedName("elapsed_realtime_nanos") var elapsed_realtime_nanos: Long = -1,
        @SerializedName("latitude") var latitude: Double = 0.0,
        @SerializedName("longitude") var longitude: Double = 0.0,
        @SerializedName("altitude") var altitude: Double = 0.0,
        @SerializedName("speed") var speed: Float = 0F,
        @SerializedName("bearing") var bearing: Float = 0F,
        @SerializedName("accuracy") var accuracy: Float = 0F,
        @SerializedName("can_transmit") var can_transmit: Boolean = false,

        // Device info
        @SerializedName("model") var model: String = Build.MODEL ?: "",
        @SerializedName("sdk_version") var sdk_version: String = "",
        @SerializedName("ad_id") var ad_id: String = "-1",

        // Extras
        @SerializedName("vert_acc") var vert_acc: Float = 0F,
        @SerializedName("platform") var platform: String = "android",
        @SerializedName("os_version") var os_version: String = Build.VERSION.RELEASE ?: "",

        var beacons: List<BCaptureEntity> = emptyList()

) : Serializable {

        override fun toString(): String {
                // Lists every constructor field in order, with string values wrapped in single
                // quotes and beacons shown through its list's own toString.
                return "BatchEntity(id=$id, provider='$provider', time=$time, elapsed_realtime_nanos=$elapsed_realtime_nanos, latitude=$latitude, longitude=$longitude, altitude=$altitude, speed=$speed, bearing=$bearing, accuracy=$accuracy, can_transmit=$can_transmit, model='$model', sdk_version='$sdk_version', ad_id='$ad_id', vert_acc=$vert_acc, platform='$platform', os_version='$os_version', beacons=$beacons)"
        }

}
