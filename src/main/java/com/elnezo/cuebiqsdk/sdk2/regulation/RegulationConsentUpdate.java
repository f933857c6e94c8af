/*
 * Handles a new regulation consent choice by writing the event into the shared SDK status, telling
 * the GDPR status provider and then asking the remote synchronization to send the consent. The
 * returned QTry carries only the sync's result.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.gdpr.GDPRStatusProvider;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessor;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessorKt;

import kotlin.Unit;

public final class RegulationConsentUpdate {

	public final SDKStatusAccessor sdkStatusAccessor;
	
	public final RegulationConsentRemoteSynchronization syncWithServer;
	
	public RegulationConsentUpdate(
			final SDKStatusAccessor sdkStatusAccessor,
			final RegulationConsentRemoteSynchronization syncWithServer
	) {
		this.sdkStatusAccessor = sdkStatusAccessor;
		this.syncWithServer = syncWithServer;
	}
	
	public final QTry<Unit, ElnezoError> updateRegulationConsent(final RegulationConsentEvent regulationConsentEvent, final GDPRStatusProvider gdprStatusProvider) {
		SDKStatusAccessorKt.modify(
				sdkStatusAccessor,
				new ApplyRegulationEvent(regulationConsentEvent)
		).onSuccess(
				new NotifyGdprStatusProvider(
						gdprStatusProvider,
						regulationConsentEvent
				)
		);
		
		// The sync runs whether or not the status update succeeded, and the outcome of modify is
		// discarded, so callers see only the server result.
		return syncWithServer.updateServerIfNeeded();
	}
}
