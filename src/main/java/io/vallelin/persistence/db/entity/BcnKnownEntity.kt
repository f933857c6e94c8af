/*
 * Holds one known beacon's identifiers, flags, update time and device coordinates as a mutable
 * record. Gson reads and writes each property under the key in its SerializedName. Serializable
 * lets instances pass through Java serialization, and JvmOverloads gives Java callers constructors
 * that fill in the trailing defaults.
 */
package io.vallelin.persistence.db.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * A beacon registered as known.
 */
data class BcnKnownEntity @JvmOverloads constructor(
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("uuid")
        var uuid: String = "",
        @SerializedName("major")
        var major: String = "",
        @SerializedName("minor")
        var minor: String = "",
        @SerializedName("isLocal")
        var isLocal: Boolean = false,
        @SerializedName("hasThree")
        var hasThree: Boolean = false,
        @SerializedName("updatedAt")
        var updatedAt: Long = -1,
        /**
         * Device latitude.
         */
        @SerializedName("device_lat")
        var device_lat: String = "",
        /**
         * Device longitude.
         */
        @SerializedName("device_lng")
        var device_lng: String = ""
) : Serializable {

    /**
     * Lists every property in constructor order and puts quotes around the String ones, so an
     * empty uuid prints as uuid=''.
     */
    override fun toString(): String =
            "BcnKnownEntity(id=$id, uuid='$uuid', major='$major', minor='$minor', isLocal=$isLocal, " +
                    "hasThree=$hasThree, updatedAt=$updatedAt, device_lat='$device_lat', device_lng='$device_lng')"

}
