/*
 * Builds a server snapshot of location state from a LocationStatus.Known value, pairing its two
 * status names with device details read from Current at the moment of the call.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawserver

import com.elnezo.cuebiqsdk.sdk2.GlobalKt.Current as current
import com.elnezo.cuebiqsdk.sdk2.models.consent.LocationStatus
import java.util.Date

data class LocationStatusRaw(
    val locationServicesStatus: String,
    val locationAuthStatus: String,
    val deviceTimestamp: Date,
    val locale: String?,
    val osVersion: String?,
    val appVersion: String?,
    val sdkVersion: String?
) {

    companion object {
        @JvmStatic
        fun fromLocationService(
            locationStatus: LocationStatus.Known
        ): LocationStatusRaw {
            // The timestamp and device fields come from Current at build time, not from
            // locationStatus; a null locale stays null, while the OS version is always turned into
            // a string.
            return LocationStatusRaw(
                locationServicesStatus = locationStatus.locationServiceStatus.name,
                locationAuthStatus = locationStatus.locationPermissionStatus.name,
                deviceTimestamp = current.date(),
                locale = current.locale()?.toString(),
                osVersion = current.osVersion().toString(),
                appVersion = current.appVersion(),
                sdkVersion = current.elnezoSDKVersion()
            )
        }
    }
}
