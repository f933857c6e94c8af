/*
 * Snapshot of device state in which only debugMode and locationStatus are required, while the
 * battery, connection, roaming, background, IP and last-seen values default to null.
 */
package com.elnezo.cuebiqsdk.sdk2.models

import com.elnezo.cuebiqsdk.sdk2.models.consent.LocationPermissionStatus
import java.util.Date

data class Metadata(
    val lastSeen: Date? = null,
    val debugMode: Boolean,
    val batteryLevel: Float? = null,
    val dataConnectionType: String? = null,
    val isRoaming: Boolean? = null,
    val isInBackground: Boolean? = null,
    val ipAddress: IpAddress? = null,
    val locationStatus: LocationPermissionStatus
)
