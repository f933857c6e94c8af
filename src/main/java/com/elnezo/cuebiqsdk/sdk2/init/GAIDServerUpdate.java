/*
 * Keeps the server's record of the GAID in step with the consent held in the shared SDK status.
 * The single entry point, updateServerIfNeeded, chains QTry steps. It validates both inputs,
 * filters on the stored sync state, makes one or two calls through syncTrackingGAIDClient, and
 * writes the new sync state back through the accessor. Each step runs only if the one before
 * succeeded. The method returns the first failure, or the merged input errors.
 */
package com.elnezo.cuebiqsdk.sdk2.init;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessor;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessorKt;
import com.elnezo.cuebiqsdk.sdk2.SdkContext;
import com.elnezo.cuebiqsdk.sdk2.api.SyncTrackingGAIDClient;
import com.elnezo.cuebiqsdk.sdk2.extension.NullableExtensionKt;
import com.elnezo.cuebiqsdk.sdk2.extension.Tuple2;
import com.elnezo.cuebiqsdk.sdk2.models.SDKStatus;
import com.elnezo.cuebiqsdk.sdk2.models.consent.ConsentKt;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;
import com.elnezo.cuebiqsdk.sdk2.models.consent.SyncGAID;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class GAIDServerUpdate {
    
    /**
     * Shared SDK status. It is read again at several steps below rather than captured once, and
     * rewritten at the end through SDKStatusAccessorKt.modify.
     */
    public final SDKStatusAccessor sdkStatusAccessor;
    
    public final SdkContext sdkContext;
    
    public final SyncTrackingGAIDClient syncTrackingGAIDClient;
    
    // Sends the current GAID unless it was already sent, then disables the previous one
    // if required, and finally marks the GAID as sent.
    public final QTry<Unit, ElnezoError> updateServerIfNeeded() {
        QTry.Companion companion;
        
        String appKey;
        
        companion = QTry.Companion;
        GAID gaid = this.sdkStatusAccessor.get().getConsent().getGaid();
        GAID.Available available = null;
        if (gaid != null) {
            available = (GAID.Available) (gaid instanceof GAID.Available ? gaid : null);
        }
        // A null GAID, or any GAID that is not GAID.Available, becomes a gaidUnavailable failure.
        QTry gaidResult = available != null ? QTry.Companion.success(available) : QTry.Companion.failure(ElnezoError.Companion.gaidUnavailable());
        // A null app key becomes a missingAppKey failure instead of returning early, so both input
        // problems can be reported together.
        appKey = this.sdkContext.getAppKey();
        // Both inputs are checked before anything is sent. The third argument combines two errors
        // with ElnezoError.merge.
        return companion.zipMerge(gaidResult, appKey != null ? QTry.Companion.success(appKey) : QTry.Companion.failure(ElnezoError.Companion.missingAppKey()), new Function2<ElnezoError, ElnezoError, ElnezoError>() {
            
            // Combines the two input errors when both inputs fail, with the GAID error first:
            // e1.merge(e2).
            public final ElnezoError invoke(ElnezoError elnezoError, ElnezoError elnezoError2) {
                
                if (elnezoError == null) {
                    Intrinsics.checkNotNullParameter(null, "e1");
                    throw null;
                } else if (elnezoError2 != null) {
                    return elnezoError.merge(elnezoError2);
                } else {
                    Intrinsics.checkNotNullParameter(null, "e2");
                    throw null;
                }
            }
        }).filterOr(new Function1<Tuple2<GAID.Available, String>, ElnezoError>() {
            
            public final ElnezoError invoke(Tuple2<GAID.Available, String> tuple2) {
                if (tuple2 == null) {
                    Intrinsics.checkNotNullParameter(null, "it");
                    throw null;
                }
                // The error used for a pair that the predicate below rejects. An already-sent GAID
                // therefore ends the chain as an ignored failure, and no call is made.
                return ElnezoError.Companion.ignored();
            }
        }, new Function1<Tuple2<GAID.Available, String>, Boolean>() {
            
            public final Boolean invoke(Tuple2<GAID.Available, String> tuple2) {
                if (tuple2 == null) {
                    Intrinsics.checkNotNullParameter(null, "it");
                    throw null;
                }
                // True while the stored SyncGAID is anything other than Sent. The status is read
                // at this point, not taken from the start of the method.
                return !(GAIDServerUpdate.this.sdkStatusAccessor.get().getConsent().getServerSynchronizationStatus().getSyncGAID() instanceof SyncGAID.Sent);
            }
        }).flatMap(new Function1<Tuple2<GAID.Available, String>, QTry<String, ElnezoError>>() {
            
            public final QTry<String, ElnezoError> invoke(Tuple2<GAID.Available, String> tuple2) {
                
                if (tuple2 != null) {
                    GAID.Available component1 = tuple2.component1();
                    final String component2 = tuple2.component2();
                    // Sends the current GAID with its own status. On success the Unit result is
                    // replaced by the app key so the next step can reuse it.
                    return GAIDServerUpdate.this.syncTrackingGAIDClient.executeCall(component1.getGaid(), component1.getStatus(), component2).map(new Function1<Unit, String>() {
                        
                        public final String invoke(Unit unit) {
                            if (unit == null) {
                                Intrinsics.checkNotNullParameter(null, "it");
                                throw null;
                            }
                            return component2;
                        }
                    });
                } else {
                    Intrinsics.checkNotNullParameter(null, "<name for destructuring parameter 0>");
                    throw null;
                }
            }
        }).flatMap(new Function1<String, QTry<Unit, ElnezoError>>() {
            
            public final QTry<Unit, ElnezoError> invoke(String str) {
                QTry<Unit, ElnezoError> result = null;
                SyncGAID.PreviousAndCurrentShouldBeSend previousAndCurrentShouldBeSend;
                if (str != null) {
                    // Reads the sync status again. Only the PreviousAndCurrentShouldBeSend state
                    // carries a previous GAID to disable, and any other state skips the second
                    // call.
                    Object obj = NullableExtensionKt.optional(GAIDServerUpdate.this.sdkStatusAccessor.get().getConsent().getServerSynchronizationStatus().getSyncGAID());
                    if (obj != null) {
                        SyncGAID syncGAID = (SyncGAID) obj;
                        previousAndCurrentShouldBeSend = (SyncGAID.PreviousAndCurrentShouldBeSend) (syncGAID instanceof SyncGAID.PreviousAndCurrentShouldBeSend ? syncGAID : null);
                    } else {
                        previousAndCurrentShouldBeSend = null;
                    }
                    if (previousAndCurrentShouldBeSend != null) {
                        // The previous GAID is reported as Disabled under the same app key. Its
                        // QTry, success or failure, becomes the chain's result.
                        result = GAIDServerUpdate.this.syncTrackingGAIDClient.executeCall(previousAndCurrentShouldBeSend.getPreviousGaid(), GAID.Status.Disabled, str);
                    }
                    // Having no previous GAID to disable counts as success.
                    return result != null ? result : QTry.Companion.success(Unit.INSTANCE);
                } else {
                    Intrinsics.checkNotNullParameter(null, "appKey");
                    throw null;
                }
            }
        }).onSuccess(new Function1<Unit, Unit>() {
            
            public final Unit invoke(Unit unit) {
                
                if (unit != null) {
                    // Runs only after every send succeeds. A failure at either call leaves the
                    // stored state unchanged, so the next call to this method sends the current
                    // GAID again.
                    SDKStatusAccessorKt.modify(GAIDServerUpdate.this.sdkStatusAccessor, new Function1<SDKStatus, SDKStatus>() {
                        
                        public final SDKStatus invoke(SDKStatus sDKStatus) {
                            if (sDKStatus == null) {
                                Intrinsics.checkNotNullParameter(null, "$receiver");
                                throw null;
                            }
                            return sDKStatus.copy(ConsentKt.updatingSyncedGAIDToSent(sDKStatus.getConsent()));
                        }
                    });
                    return Unit.INSTANCE;
                } else {
                    Intrinsics.checkNotNullParameter(null, "it");
                    throw null;
                }
            }
        });
    }
    
    
    
    /**
     * All three collaborators are required, and a null one throws with the parameter's name.
     */
    public GAIDServerUpdate(final SDKStatusAccessor sDKStatusAccessor, final SdkContext sdkc, final SyncTrackingGAIDClient syncTrackingGAIDClient) {
        if (sDKStatusAccessor == null) {
            Intrinsics.checkNotNullParameter(null, "sdkStatusAccessor");
            throw null;
        } else if (sdkc == null) {
            Intrinsics.checkNotNullParameter(null, "sdkContext");
            throw null;
        } else if (syncTrackingGAIDClient != null) {
            this.sdkStatusAccessor = sDKStatusAccessor;
            this.sdkContext = sdkc;
            this.syncTrackingGAIDClient = syncTrackingGAIDClient;
        } else {
            Intrinsics.checkNotNullParameter(null, "syncTrackingGAIDClient");
            throw null;
        }
    }
}
