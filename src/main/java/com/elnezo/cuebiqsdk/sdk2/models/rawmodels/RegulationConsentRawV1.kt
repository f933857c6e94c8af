/*
 * Converts a stored consent record to the RegulationConsent model and back. The status is either
 * NeverAnswered, which is copied as is, or Answered. For Answered, the answer type and consent
 * flow go through their raw counterparts, while the consent text and date are copied unchanged.
 * The companion bundles both directions into one Conversion value.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationMetadata
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus
import com.elnezo.cuebiqsdk.sdk2.storage.Conversion

data class RegulationConsentRawV1(
    val regulationStatus: RegulationStatusRawV1
) {

    fun toModel() : RegulationConsent {

        return RegulationConsent(
            regulationStatus = when(val status = regulationStatus) {
                RegulationStatusRawV1.NeverAnswered -> RegulationStatus.NeverAnswered
                is RegulationStatusRawV1.Answered -> {
                    RegulationStatus.Answered(
                        answerType = RegulationConsentRawV1Kt.toModel(status.answerType),
                        metadata = RegulationMetadata(
                            consentText = status.metadata.consentText,
                            consentFlow = RegulationConsentRawV1Kt.toModel(status.metadata.consentFlow),
                            date = status.metadata.date
                        )
                    )

                }
            }
        )
    }

    companion object {
        /**
         * The raw-to-model mapping is passed first and the model-to-raw mapping second.
         */
        val conversion: Conversion<RegulationConsentRawV1, RegulationConsent> = Conversion(
            RegulationConsentRawV1::toModel,
            ::fromModel
        )
        fun fromModel(regulation: RegulationConsent): RegulationConsentRawV1 {
            return RegulationConsentRawV1(
                regulationStatus = when (val status = regulation.regulationStatus) {
                    RegulationStatus.NeverAnswered -> RegulationStatusRawV1.NeverAnswered
                    is RegulationStatus.Answered -> {
                        RegulationStatusRawV1.Answered(
                            answerType = RegulationStatusRawV1.AnswerTypeRawV1.fromModel(status.answerType),
                            metadata = RegulationMetadataRawV1(
                                consentText = status.metadata.consentText,
                                consentFlow = RegulationConsentFlowRawV1.Companion.fromModel(status.metadata.consentFlow),
                                date = status.metadata.date
                            )

                        )
                    }
                }
            )
        }
    }
}
