/*
 * Applies a user's regulation consent event to the SDK status, serving as the modify function in
 * RegulationConsentUpdate before notification and server sync.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.sdk2.models.SDKStatus;
import com.elnezo.cuebiqsdk.sdk2.models.consent.ConsentKt;

import kotlin.jvm.functions.Function1;

public final class ApplyRegulationEvent implements Function1<SDKStatus, SDKStatus> {

	public final RegulationConsentEvent regulationConsentEvent;

	public ApplyRegulationEvent(final RegulationConsentEvent regulationConsentEvent) {
		this.regulationConsentEvent = regulationConsentEvent;
	}

	@Override
	public SDKStatus invoke(final SDKStatus $receiver) {
		// The granted flag, consent flow and consent text all come from the event, and a copy of
		// the status is returned with the updated consent.
		return $receiver.copy(
				ConsentKt.updateRegulationConsent(
						$receiver.getConsent(),
						regulationConsentEvent.getGranted(),
						regulationConsentEvent.getConsentFlow(),
						regulationConsentEvent.getConsentText()
				)
		);
	}
}
