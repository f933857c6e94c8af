/*
 * Serves as the filterOr predicate in updateServerIfNeeded, delegating the decision to
 * ConsentKt.shouldSendRegulationConsent. A false result turns the consent into
 * ConsentIgnoredError's error.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.sdk2.models.consent.Consent;
import com.elnezo.cuebiqsdk.sdk2.models.consent.ConsentKt;

import kotlin.jvm.functions.Function1;

public final class ShouldSendConsent implements Function1<Consent, Boolean> {

	public static final ShouldSendConsent INSTANCE = new ShouldSendConsent();

	@Override
	public Boolean invoke(Consent it) {
		return ConsentKt.shouldSendRegulationConsent(it);
	}
}
