/*
 * Records one cached packet's timestamp, packet type and size, serialized under snake_case JSON
 * keys.
 */
package io.vallelin.networkmodule.network

import com.google.gson.annotations.SerializedName

data class CachedPacketInfo(
        @SerializedName("date")
        val date: Long,
        @SerializedName("packet_type")
        val packetType: String,
        @SerializedName("size")
        val size: Long
) {
    /**
     * Prints the JSON key packet_type rather than the property name packetType.
     */
    override fun toString(): String =
            "CachedPacketInfo" +
                    "={date=$date," +
                    "packet_type=$packetType," +
                    "size=$size}"
}
