/*
 * Turns a consent and its gathered requirements into the pair that the server sync sends, keeping
 * only a regulation status of the Answered kind. It is the first flatMap step after the consent
 * and requirement checks in RegulationConsentServerUpdate.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.extension.Tuple2;
import com.elnezo.cuebiqsdk.sdk2.models.consent.Consent;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus;

import kotlin.jvm.functions.Function1;

public final class AnsweredConsentRequirements implements Function1<Tuple2<Consent, Requirements>, QTry<Tuple2<RegulationStatus.Answered, Requirements>, ElnezoError>> {
	public final static AnsweredConsentRequirements INSTANCE = new AnsweredConsentRequirements();
	
	@Override
	public QTry<Tuple2<RegulationStatus.Answered, Requirements>, ElnezoError> invoke(final Tuple2<Consent, Requirements> tuple2) {
		Tuple2<RegulationStatus.Answered, Requirements> result = null;
		final Consent consent = tuple2.component1();
		final Requirements requirements = tuple2.component2();
		
		// Only an answered regulation status can be sent
		RegulationStatus.Answered answered;
		// A null consent is treated like an unanswered status: both leave answered null, so no
		// pair is built.
		if (consent != null) {
			final RegulationStatus regulationStatus = consent.getRegulation().getRegulationStatus();
			answered = regulationStatus instanceof RegulationStatus.Answered ? (RegulationStatus.Answered) regulationStatus : null;
		} else {
			answered = null;
		}
		if (answered != null) {
			result = new Tuple2<>(answered, requirements);
		}

		final QTry.Companion companion = QTry.Companion;
		// Example: a consent whose status is not Answered yields failure(ignored), the error kind
		// that IsIgnoredError later matches.
		return result != null ? companion.success(result) : companion.failure(ElnezoError.Companion.ignored());
	}
}
