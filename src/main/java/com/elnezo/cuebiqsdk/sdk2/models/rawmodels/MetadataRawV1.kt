/*
 * Maps the SDK's Metadata model to and from a raw V1 record with the same fields, copying each
 * value unchanged. Nested values go through their own raw types: the IP address only when present,
 * and the location permission status always, since it is non-null on both sides.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.Metadata
import java.util.Date

/**
 * Only debugMode and locationStatus lack defaults, so building a raw record needs at least those
 * two.
 */
data class MetadataRawV1(
    val lastSeen: Date? = null,
    val debugMode: Boolean,
    val batteryLevel: Float? = null,
    val dataConnectionType: String? = null,
    val isRoaming: Boolean? = null,
    val isInBackground: Boolean? = null,
    val ipAddress: IpAddressRawV1? = null,
    val locationStatus: LocationPermissionStatusRawV1,
) {

    /**
     * A null IP address stays null, and nothing here fills in defaults or checks values.
     */
    fun toModel(): Metadata {
        return Metadata(
            lastSeen =  lastSeen,
            debugMode = debugMode,
            batteryLevel = batteryLevel,
            dataConnectionType = dataConnectionType,
            isRoaming = isRoaming,
            isInBackground = isInBackground,
            ipAddress = ipAddress?.toModel(),
            locationStatus = locationStatus.toModel()
        )
    }

    companion object {
        fun fromModel(metadata: Metadata): MetadataRawV1 = with(metadata) {
            MetadataRawV1(
                lastSeen = lastSeen,
                debugMode = debugMode,
                batteryLevel = batteryLevel,
                dataConnectionType = dataConnectionType,
                isRoaming = isRoaming,
                isInBackground = isInBackground,
                ipAddress = ipAddress?.let { IpAddressRawV1.fromModel(it) },
                locationStatus = LocationPermissionStatusRawV1.Companion.fromModel(locationStatus)
            )
        }
    }
}
