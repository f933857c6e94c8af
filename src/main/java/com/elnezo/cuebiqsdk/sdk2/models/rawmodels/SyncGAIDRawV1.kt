/*
 * Models the sync state of a GAID as four fixed cases, each with its own string tag through
 * subtype. Only PreviousAndCurrentShouldBeSend carries data: the previous GAID.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.serializer.JsonSerializable

sealed class SyncGAIDRawV1 : JsonSerializable {
    object NeverSent : SyncGAIDRawV1() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Equality goes by runtime class, not identity, so any instance whose class is
            // NeverSent is equal to it. The hashCode below matches this.
            return NeverSent::class.java == other?.javaClass
        }

        override fun hashCode(): Int = NeverSent::class.java.hashCode()
    }

    data class PreviousAndCurrentShouldBeSend(val previousGaid: String) : SyncGAIDRawV1()
    object CurrentShouldBeSend : SyncGAIDRawV1() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return CurrentShouldBeSend::class.java == other?.javaClass
        }

        override fun hashCode(): Int = CurrentShouldBeSend::class.java.hashCode()
    }

    object Sent : SyncGAIDRawV1() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return Sent::class.java == other?.javaClass
        }

        override fun hashCode(): Int = Sent::class.java.hashCode()
    }

    /**
     * The when needs no else branch because the class is sealed and every case is listed.
     */
    override val subtype: String
        get() = when (this) {
            is NeverSent -> "neverSent"
            is PreviousAndCurrentShouldBeSend -> "previousAndCurrentShouldBeSend"
            is CurrentShouldBeSend -> "currentShouldBeSend"
            is Sent -> "sent"
        }
}
