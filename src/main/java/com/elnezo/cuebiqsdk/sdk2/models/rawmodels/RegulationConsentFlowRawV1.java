/*
 * Stored form of ElnezoSDK.RegulationConsentFlow, with three constants that mirror the SDK's flows
 * by name.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels;

import com.elnezo.cuebiqsdk.ElnezoSDK;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stored form of ElnezoSDK.RegulationConsentFlow. The reverse mapping is
 * RegulationConsentRawV1Kt.toModel, and both match constants by explicit case, not ordinal.
 */
public enum RegulationConsentFlowRawV1 {
    CONSENT_NOTICE,
    EXPANSION_NOTICE,
    SETTINGS;
    
    /**
     * Static holder, reached as RegulationConsentFlowRawV1.Companion.fromModel when writing a flow
     * out in stored form.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * A null flow fails the Intrinsics check and throws. Otherwise CONSENT_NOTICE,
         * EXPANSION_NOTICE and SETTINGS each become the raw constant of the same name.
         */
        public static final RegulationConsentFlowRawV1 fromModel(ElnezoSDK.RegulationConsentFlow regulationConsent) {
            if (regulationConsent == null) {
                Intrinsics.checkNotNullParameter(null, "regulationConsent");
                throw null;
            }
            switch (regulationConsent) {
                case CONSENT_NOTICE:
                    return RegulationConsentFlowRawV1.CONSENT_NOTICE;
                case EXPANSION_NOTICE:
                    return RegulationConsentFlowRawV1.EXPANSION_NOTICE;
                case SETTINGS:
                    return RegulationConsentFlowRawV1.SETTINGS;
                default:
                    // Only an SDK flow added without a matching case here lands in this branch.
                    throw new NoWhenBranchMatchedException();
            }
        }
    }
}
