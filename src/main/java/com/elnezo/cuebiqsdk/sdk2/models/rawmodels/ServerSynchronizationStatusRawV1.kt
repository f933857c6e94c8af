/*
 * Converts the stored V1 form of the server synchronization status to the domain
 * ServerSynchronizationStatus and back. toModel goes from raw to model, and the companion's
 * fromModel goes the other way. The conversion value pairs the two functions for callers that need
 * both directions. The nested location status and GAID sync state are each mapped one case at a
 * time, and the Boolean consent flag is copied unchanged.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.consent.LocationStatus
import com.elnezo.cuebiqsdk.sdk2.models.consent.ServerSynchronizationStatus
import com.elnezo.cuebiqsdk.sdk2.models.consent.SyncGAID
import com.elnezo.cuebiqsdk.sdk2.storage.Conversion

data class ServerSynchronizationStatusRawV1(
    val regulationConsentIsSynced: Boolean,
    val locationStatus: LocationStatusRawV1,
    val syncGAID: SyncGAIDRawV1
) {

    fun toModel(): ServerSynchronizationStatus {
        return ServerSynchronizationStatus(
            regulationConsentIsSynced = regulationConsentIsSynced,
            locationStatus = when (val ls = locationStatus) {
                // The when is used as an expression, so it must be exhaustive. Adding a variant to
                // LocationStatusRawV1 stops this from compiling until that variant is mapped here.
                LocationStatusRawV1.Unknown ->
                    LocationStatus.Unknown
                is LocationStatusRawV1.Known ->
                    LocationStatus.Known(
                        locationServiceStatus = LocationServiceStatusRawV1Kt.toModel(ls.locationServiceStatus),
                        locationPermissionStatus = ls.locationPermissionStatus.toModel()
                    )
            },
            syncGAID = when (val s = syncGAID) {
                is SyncGAIDRawV1.PreviousAndCurrentShouldBeSend -> SyncGAID.PreviousAndCurrentShouldBeSend(s.previousGaid)
                // Among the GAID states, only PreviousAndCurrentShouldBeSend carries data
                // (previousGaid), which is passed across. The other three are singleton objects
                // mapped by equality.
                SyncGAIDRawV1.NeverSent -> SyncGAID.NeverSent
                SyncGAIDRawV1.CurrentShouldBeSend -> SyncGAID.CurrentShouldBeSend
                SyncGAIDRawV1.Sent -> SyncGAID.Sent
            }
        )
    }

    companion object {

        /**
         * Created once with the companion object and holds function references rather than copies
         * of any data.
         */
        val conversion: Conversion<ServerSynchronizationStatusRawV1, ServerSynchronizationStatus> =
            Conversion(
                ServerSynchronizationStatusRawV1::toModel,
                Companion::fromModel
            )

        /**
         * Mirrors toModel case by case. Location service status and permission status each go
         * through their own companion fromModel.
         */
        fun fromModel(status: ServerSynchronizationStatus): ServerSynchronizationStatusRawV1 {
            return ServerSynchronizationStatusRawV1(
                regulationConsentIsSynced = status.regulationConsentIsSynced,
                locationStatus = when (val ls = status.locationStatus) {
                    LocationStatus.Unknown ->
                        LocationStatusRawV1.Unknown
                    is LocationStatus.Known ->
                        LocationStatusRawV1.Known(
                            locationServiceStatus = LocationServiceStatusRawV1.Companion.fromModel(ls.locationServiceStatus),
                            locationPermissionStatus = LocationPermissionStatusRawV1.Companion.fromModel(ls.locationPermissionStatus)
                        )
                },
                syncGAID = when (val s = status.syncGAID) {
                    is SyncGAID.PreviousAndCurrentShouldBeSend -> SyncGAIDRawV1.PreviousAndCurrentShouldBeSend(s.previousGaid)
                    SyncGAID.NeverSent -> SyncGAIDRawV1.NeverSent
                    SyncGAID.CurrentShouldBeSend -> SyncGAIDRawV1.CurrentShouldBeSend
                    SyncGAID.Sent -> SyncGAIDRawV1.Sent
                }
            )
        }

    }
}
