/*
 * Models regulation consent as either never answered, or answered with Granted or Denied plus its
 * metadata.
 */
package com.elnezo.cuebiqsdk.sdk2.models.consent

sealed class RegulationStatus {

    enum class AnswerType {
        Granted,
        Denied
    }

    object NeverAnswered: RegulationStatus()
    data class Answered(val answerType: AnswerType, val metadata: RegulationMetadata) : RegulationStatus()
}
