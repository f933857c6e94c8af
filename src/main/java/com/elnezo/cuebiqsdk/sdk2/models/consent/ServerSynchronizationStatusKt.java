/*
 * Builds a reset copy of a ServerSynchronizationStatus that sets the boolean field to false and
 * the location status to Unknown while keeping the given SyncGAID.
 */
package com.elnezo.cuebiqsdk.sdk2.models.consent;

import kotlin.jvm.internal.Intrinsics;

public final class ServerSynchronizationStatusKt {
    public static final ServerSynchronizationStatus resetValueButSyncGAID(ServerSynchronizationStatus resetValueButSyncGAID, SyncGAID syncGAID) {
        if (resetValueButSyncGAID == null) {
            Intrinsics.checkNotNullParameter(null, "$this$resetValueButSyncGAID");
            throw null;
        } else if (syncGAID != null) {
            return resetValueButSyncGAID.copy(false, LocationStatus.Unknown.INSTANCE, syncGAID);
        } else {
            Intrinsics.checkNotNullParameter(null, "syncGAID");
            throw null;
        }
    }
}
