/*
 * A coverage that is either closed, carrying requestNextAt, or open with an applicability; subtype
 * gives each one's JSON tag.
 */
package com.elnezo.cuebiqsdk.sdk2.models.consent

import com.elnezo.cuebiqsdk.sdk2.models.serializer.JsonSerializable
import java.util.Date

sealed class Coverage : JsonSerializable {
    override val subtype: String
        get() = when (this) {
            is Closed -> "closed"
            is Open -> "open"
        }

    data class Closed(
        val requestNextAt: Date
    ) : Coverage()

    data class Open(val applicability: Applicability) : Coverage() {

        /**
         * Only the runtime class is compared, so any two Open values are equal and hash alike
         * whatever their applicability.
         */
        override fun equals(other: Any?): Boolean {

            if (this === other) return true

            if (javaClass != other?.javaClass) return false

            return true
        }

        override fun hashCode(): Int {
            return javaClass.hashCode()
        }
    }
}
