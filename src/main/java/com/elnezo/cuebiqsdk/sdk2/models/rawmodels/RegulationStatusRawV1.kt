/*
 * Stored consent status as a sealed family: either a NeverAnswered singleton or an Answered value
 * that holds the answer type and metadata, each tagged with a subtype name.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus
import com.elnezo.cuebiqsdk.sdk2.models.serializer.JsonSerializable

sealed class RegulationStatusRawV1 : JsonSerializable {

    object NeverAnswered : RegulationStatusRawV1() {
        /**
         * Equality is by runtime class rather than by reference, so any NeverAnswered instance
         * equals the singleton. hashCode uses the same class so that equal values hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (NeverAnswered::class.java != other?.javaClass) return false
            return true
        }

        override fun hashCode(): Int = NeverAnswered::class.java.hashCode()
    }

    data class Answered(
        val answerType: AnswerTypeRawV1,
        val metadata: RegulationMetadataRawV1
    ) : RegulationStatusRawV1()

    enum class AnswerTypeRawV1 {
        Granted, Denied;
        companion object {
            fun fromModel(answerType: RegulationStatus.AnswerType): AnswerTypeRawV1 = when(answerType) {
                RegulationStatus.AnswerType.Denied -> Denied
                RegulationStatus.AnswerType.Granted -> Granted
            }
        }
    }

    /**
     * Gives the subtype tag for each variant; for example, an Answered value yields answered.
     */
    override val subtype: String
        get() = when(this) {
            is Answered -> "answered"
            NeverAnswered -> "neverAnswered"
        }
}
