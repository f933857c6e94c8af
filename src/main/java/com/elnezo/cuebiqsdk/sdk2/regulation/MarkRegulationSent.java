/*
 * Records that the answered consent reached the server. It is applied through
 * SDKStatusAccessorKt.modify only after the SyncConsentClient call succeeds.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.sdk2.models.SDKStatus;
import com.elnezo.cuebiqsdk.sdk2.models.consent.Consent;
import com.elnezo.cuebiqsdk.sdk2.models.consent.ConsentKt;

import kotlin.jvm.functions.Function1;

public final class MarkRegulationSent implements Function1<SDKStatus, SDKStatus> {

	public static final MarkRegulationSent INSTANCE = new MarkRegulationSent();

	@Override
	public SDKStatus invoke(final SDKStatus $receiver) {
		Consent consent = $receiver.getConsent();

		// True is passed as the new sent flag, and whether the consent actually changes is left to
		// changeRegulationSentStatusIfPossibleTo.
		Consent newConsent = ConsentKt.changeRegulationSentStatusIfPossibleTo(consent, true);
		return $receiver.copy(newConsent);
	}
}
