/*
 * Serializable radio signal reading with Gson key names; loc_at is set after construction and is
 * left out of toString.
 */
package io.vallelin.networkmodule.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Signal(

        @SerializedName("mac")
        var mac: String? = "",

        @SerializedName("name")
        var name: String? = "",

        @SerializedName("tech")
        var tech: String? = "",

        @SerializedName("rssi")
        var rssi: Int? = null
) : Serializable {

    @SerializedName("loc_at")
    var loc_at: Long? = null

    init {
        // An rssi of exactly 0 becomes -90, while null and any other value stay as passed.
        if (rssi == 0) {
            rssi = -90
        }
    }

    override fun toString(): String =
            "Signal{mac='$mac', name='$name', tech='$tech', rssi=$rssi}"
}
