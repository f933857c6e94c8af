/*
 * Reduces a regulation status to one yes/no answer.
 */
package com.elnezo.cuebiqsdk.sdk2.models.consent

import com.elnezo.cuebiqsdk.sdk2.models.Answer

data class RegulationConsent(val regulationStatus: RegulationStatus) {
    /**
     * Computed once, when the object is built. Only an Answered status with Granted yields Yes.
     * NeverAnswered gives No, the same as an explicit Denied.
     */
    val isAnsweredAndAccepted: Answer = when (val status = regulationStatus) {
        is RegulationStatus.NeverAnswered -> Answer.No
        is RegulationStatus.Answered -> {
            when (status.answerType) {
                RegulationStatus.AnswerType.Granted -> Answer.Yes
                RegulationStatus.AnswerType.Denied -> Answer.No
            }
        }
    }
}
