/*
 * Converts a domain Info record into the flat InfoRaw payload sent to the server. The companion
 * invoke splits the info's category into event and geo parts and converts the category timestamp
 * and the last-seen date to seconds through DateExtensionKt. It copies the metadata fields across
 * and places the single metadata IP address into the IPv4 or the IPv6 field according to its type.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawserver

import com.elnezo.cuebiqsdk.sdk2.extension.DateExtensionKt
import com.elnezo.cuebiqsdk.sdk2.models.Category
import com.elnezo.cuebiqsdk.sdk2.models.Info
import com.elnezo.cuebiqsdk.sdk2.models.IpAddress
import com.elnezo.cuebiqsdk.sdk2.models.InfoKt

// Short property names are the serialized keys sent to the server
data class InfoRaw(
    // Events
    val aa: List<EventRaw>? = null,
    // Geo location
    val d: GeoRaw? = null,
    // Category timestamp, in seconds
    val e: Long,
    // Battery level
    val f: Float? = null,
    // Debug mode
    val h: Boolean,
    // Data connection type
    val j: String? = null,
    // Last seen, in seconds
    val k: Long? = null,
    // Roaming
    val l: Boolean? = null,
    // IPv4 address
    val n: String? = null,
    // IPv6 address
    val o: String? = null,
    // In background
    val i: Boolean? = null,
    val p: Boolean? = null,
    val locationStatus: String? = null
) {
    companion object {
        @JvmStatic
        operator fun invoke(info: Info): InfoRaw {
            // Event fills only aa, Location fills only d, and Both fills both of them; any other
            // category leaves both null.
            val (events, geo) = when (val c = info.category) {
                is Category.Event ->
                    Pair(
                        c.eventList.map {
                            EventRaw(it)
                        },
                        null
                    )
                is Category.Location -> Pair(null, GeoRaw(c))
                is Category.Both -> Pair(
                    c.event.map {
                        EventRaw(it)
                    },
                    GeoRaw(c.location)
                )
                else -> Pair(null, null)
            }

            // The timestamp is taken from the category rather than from the metadata, and since e
            // is non-null every converted Info carries one.
            val timestamp = DateExtensionKt.toSeconds(InfoKt.getTimestamp(info.category))

            val metadata = info.metadata
            // At most one of n and o is set, because the single ipAddress matches only one type; a
            // null address leaves both null.
            val ipv4Addr = metadata.ipAddress?.takeIf { it.type == IpAddress.IpType.V4 }
            val ipv6Addr = metadata.ipAddress?.takeIf { it.type == IpAddress.IpType.V6 }

            // locationStatus is sent as its name string rather than as an object.
            return InfoRaw(
                aa = events,
                d = geo,
                e = timestamp,
                f = metadata.batteryLevel,
                h = metadata.debugMode,
                j = metadata.dataConnectionType,
                k = metadata.lastSeen?.let(DateExtensionKt::toSeconds),
                l = metadata.isRoaming,
                n = ipv4Addr?.ip,
                o = ipv6Addr?.ip,
                i = metadata.isInBackground,
                locationStatus = metadata.locationStatus.name
            )
        }
    }
}
