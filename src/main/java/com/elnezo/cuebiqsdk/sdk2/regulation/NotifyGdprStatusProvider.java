/*
 * Pushes the granted flag of a regulation consent event into the GDPR status provider. It runs as
 * the onSuccess step after the event has been applied to the SDK status.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.gdpr.GDPRStatusProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NotifyGdprStatusProvider implements Function1<Unit, Unit> {

	public final GDPRStatusProvider gdprStatusProvider;

	public final RegulationConsentEvent regulationConsentEvent;

	public NotifyGdprStatusProvider(
			GDPRStatusProvider gdprStatusProvider,
			RegulationConsentEvent regulationConsentEvent
	) {
		this.gdprStatusProvider = gdprStatusProvider;
		this.regulationConsentEvent = regulationConsentEvent;
	}

	@Override
	public Unit invoke(final Unit unit) {
		// Both settings receive the same granted value, so a false granted value sets compliance
		// and non-GDPR collection status to false together.
		this.gdprStatusProvider.setCompliance(regulationConsentEvent.getGranted());
		this.gdprStatusProvider.setCollectionEnableStatusForNonGDPRCountry(regulationConsentEvent.getGranted());

		return Unit.INSTANCE;
		
	}
}
