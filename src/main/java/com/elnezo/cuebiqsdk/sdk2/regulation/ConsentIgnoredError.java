/*
 * Supplies the error that filterOr uses when the consent should not be sent. It always returns the
 * ignored error, whatever the consent, so IsIgnoredError matches it.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.sdk2.models.consent.Consent;

import kotlin.jvm.functions.Function1;

public final class ConsentIgnoredError implements Function1<Consent, ElnezoError> {
	
	public static final ConsentIgnoredError INSTANCE = new ConsentIgnoredError();
	
	@Override
	public ElnezoError invoke(final Consent it) {
		return ElnezoError.Companion.ignored();
	}
}
