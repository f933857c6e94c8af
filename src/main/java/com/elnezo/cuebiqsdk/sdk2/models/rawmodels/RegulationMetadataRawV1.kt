/*
 * Raw form of consent metadata, with text, flow and date all required.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import java.util.Date

data class RegulationMetadataRawV1(
    val consentText: String,
    val consentFlow: RegulationConsentFlowRawV1,
    val date: Date
)
