/*
 * Resolves errors when both inputs of the first zipMerge in updateServerIfNeeded fail. The consent
 * error is ignored and the requirements error is always returned.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import kotlin.jvm.functions.Function2;

public final class PreferRequirementsError implements Function2<ElnezoError, ElnezoError, ElnezoError> {
    
    public static final PreferRequirementsError INSTANCE = new PreferRequirementsError();
    
    @Override
    public ElnezoError invoke(final ElnezoError consentIgnoredError, final ElnezoError requirementsError) {
        return requirementsError;
    }
}
