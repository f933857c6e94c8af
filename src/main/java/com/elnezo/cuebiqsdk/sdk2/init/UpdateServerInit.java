/*
 * Runs the startup server updates as one chain. The GAID is retrieved and stored first; then
 * regulation consent, GAID and location status are each sent to the server if needed, in that
 * order. The steps are joined with flatMap, so each later step runs only when the QTry before it
 * succeeded, and an unavailable GAID stops the whole chain with its error. Each server step's
 * result passes through QTryKt.discardError before the chain moves on.
 */
package com.elnezo.cuebiqsdk.sdk2.init;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.kotlinfeat.QTryKt;
import com.elnezo.cuebiqsdk.sdk2.regulation.RegulationConsentServerUpdate;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class UpdateServerInit {
    /**
     * Injected collaborators; each one is used once per updateIfNeeded call.
     */
    public final RegulationConsentServerUpdate regulationConsentUpdate;
    public final LocationStatusServerUpdate locationStatusUpdate;
    public final RetrieveAndUpdateGAID retrieveAndUpdateGAID;
    public final GAIDServerUpdate gaidServerUpdate;

    public UpdateServerInit(RegulationConsentServerUpdate regulationConsentUpdate,
            LocationStatusServerUpdate locationStatusUpdate, RetrieveAndUpdateGAID retrieveAndUpdateGAID,
            GAIDServerUpdate gaidServerUpdate) {
        this.regulationConsentUpdate = regulationConsentUpdate;
        this.locationStatusUpdate = locationStatusUpdate;
        this.retrieveAndUpdateGAID = retrieveAndUpdateGAID;
        this.gaidServerUpdate = gaidServerUpdate;
    }

    public final QTry<Unit, ElnezoError> updateIfNeeded() {
        // Ignores the Unit from the step before and only triggers the location status server
        // update.
        final class LocationStatusUpdateStep extends Lambda<QTry<Unit, ElnezoError>>
                implements Function1<Unit, QTry<Unit, ElnezoError>> {
            @Override
            public final QTry<Unit, ElnezoError> invoke(Unit unit) {
                return QTryKt.discardError(UpdateServerInit.this.locationStatusUpdate.updateServerIfNeeded());
            }

            public LocationStatusUpdateStep() {
                super(1);
            }
        }
        final class GaidUpdateStep extends Lambda<QTry<Unit, ElnezoError>>
                implements Function1<Unit, QTry<Unit, ElnezoError>> {
            @Override
            public final QTry<Unit, ElnezoError> invoke(Unit unit) {
                return QTryKt.discardError(UpdateServerInit.this.gaidServerUpdate.updateServerIfNeeded());
            }

            public GaidUpdateStep() {
                super(1);
            }
        }
        final class RegulationConsentUpdateStep extends Lambda<QTry<Unit, ElnezoError>>
                implements Function1<Unit, QTry<Unit, ElnezoError>> {
            @Override
            public final QTry<Unit, ElnezoError> invoke(Unit unit) {
                return QTryKt.discardError(UpdateServerInit.this.regulationConsentUpdate.updateServerIfNeeded());
            }

            public RegulationConsentUpdateStep() {
                super(1);
            }
        }
        // The order is GAID retrieval, regulation consent, GAID, then location; reordering changes
        // which updates are skipped when an earlier step fails.
        return retrieveAndUpdateGAID.retrieveAndUpdate().flatMap(new RegulationConsentUpdateStep())
                .flatMap(new GaidUpdateStep()).flatMap(new LocationStatusUpdateStep());
    }
}
