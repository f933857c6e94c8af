/*
 * Records whether the regulation consent flag, location status and GAID state have been
 * synchronized with the server.
 */
package com.elnezo.cuebiqsdk.sdk2.models.consent

/**
 * Must be default all on unsynced
 */
data class ServerSynchronizationStatus(val regulationConsentIsSynced: Boolean,
                                       val locationStatus: LocationStatus,
                                       val syncGAID: SyncGAID) {

    companion object {
        /**
         * Initial state: the consent flag is false, location is LocationStatus.Unknown and the
         * GAID is SyncGAID.NeverSent.
         */
        fun starting(): ServerSynchronizationStatus =
                ServerSynchronizationStatus(false, LocationStatus.Unknown, SyncGAID.NeverSent)
    }
}
