/*
 * Converts stored consent values back to domain types: a raw answer type becomes a
 * RegulationStatus.AnswerType, and a raw flow becomes an ElnezoSDK.RegulationConsentFlow.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels;

import com.elnezo.cuebiqsdk.ElnezoSDK;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class RegulationConsentRawV1Kt {
    /**
     * Granted and Denied map by name. A null argument throws through the Intrinsics check, and an
     * unmatched raw constant throws NoWhenBranchMatchedException.
     */
    public static final RegulationStatus.AnswerType toModel(RegulationStatusRawV1.AnswerTypeRawV1 answerType) {
        if (answerType == null) {
            Intrinsics.checkNotNullParameter(null, "$this$toModel");
            throw null;
        }
        switch (answerType) {
            case Granted:
                return RegulationStatus.AnswerType.Granted;
            case Denied:
                return RegulationStatus.AnswerType.Denied;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Inverse of RegulationConsentFlowRawV1.Companion.fromModel, so a flow stored and read back is
     * unchanged. For example, SETTINGS comes back as SETTINGS.
     */
    public static final ElnezoSDK.RegulationConsentFlow toModel(RegulationConsentFlowRawV1 toModel) {
        if (toModel == null) {
            Intrinsics.checkNotNullParameter(null, "$this$toModel");
            throw null;
        }
        switch (toModel) {
            case CONSENT_NOTICE:
                return ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE;
            case EXPANSION_NOTICE:
                return ElnezoSDK.RegulationConsentFlow.EXPANSION_NOTICE;
            case SETTINGS:
                return ElnezoSDK.RegulationConsentFlow.SETTINGS;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
