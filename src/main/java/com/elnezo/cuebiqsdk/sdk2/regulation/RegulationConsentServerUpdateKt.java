/*
 * Collects the parameters needed for a consent sync: standard app and OS details, the GAID from
 * the stored consent, the current locale and the app key. Each is wrapped in its own QTry so that
 * zipMerge can combine all four, merge the errors of those that fail and build Requirements only
 * from the successful values.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.GlobalKt;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessor;
import com.elnezo.cuebiqsdk.sdk2.SdkContext;
import com.elnezo.cuebiqsdk.sdk2.models.StandardRequirements;
import com.elnezo.cuebiqsdk.sdk2.models.StandardRequirementsKt;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;

import java.util.Locale;

public final class RegulationConsentServerUpdateKt {
	// Gathers every requirement, merging the errors of all missing ones
	public static QTry<Requirements, ElnezoError> checkRequirements(SdkContext sdkContext, SDKStatusAccessor sdkStatusAccessor) {
		final QTry.Companion companion = QTry.Companion;
		
		final QTry<StandardRequirements, ElnezoError> standardRequirementsResult = StandardRequirementsKt.retrieveStandardRequirements();
		// Any GAID that is not of the Available kind becomes the gaidUnavailable error.
		final GAID gaid = sdkStatusAccessor.get().getConsent().getGaid();
		final QTry<GAID.Available, ElnezoError> gaidResult = gaid instanceof GAID.Available ?
													   companion.success((GAID.Available) gaid) :
													   companion.failure(ElnezoError.Companion.gaidUnavailable());
		final Locale locale = GlobalKt.getCurrent()
										 .getLocale()
										 .invoke();
		// Locale.toString gives strings such as en_US for English in the United States, while a
		// null locale becomes a missing mandatory Locale parameter.
		final String localeName = locale != null ? locale.toString() : null;
		final QTry<String, ElnezoError> localeResult = localeName != null ?
														 companion
																 .success(
																		 localeName
																 ) :
														 companion
																 .failure(
																		 ElnezoError.Companion.missingMandatoryParam("Locale")
																 );
		final String appKey = sdkContext.getAppKey();
		final QTry<String, ElnezoError> appKeyResult = appKey != null ?
													   companion.success(appKey) :
													   companion.failure(
															   ElnezoError.Companion.missingAppKey()
													   );

		final MergeRequirementErrors requirementErrorsReducer = MergeRequirementErrors.INSTANCE;
		// Example: with a null locale and a null app key, MergeRequirementErrors merges the two
		// failures into one error, and BuildRequirements is not reached.
		return companion
				.zipMerge(
						standardRequirementsResult,
						gaidResult,
						localeResult,
						appKeyResult,
						requirementErrorsReducer
				)
				.map(BuildRequirements.INSTANCE);
	}
}
