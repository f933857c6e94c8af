/*
 * Models an acquired sample as one of three variants: a location fix, a timestamped list of
 * events, or a location paired with events. Info holds one of these and merges variants when a
 * nearby fix arrives.
 */
package com.elnezo.cuebiqsdk.sdk2.models

import java.util.Date

sealed class Category {
    data class Location(
        val coordinates: Coordinates,
        val accuracy: Float,
        val altitude: Double,
        val bearing: Float,
        val speed: Int,
        val timestamp: Date
    ) : Category()

    data class Event(
        val eventList: List<CEvent>,
        val timestamp: Date
    ) : Category() {

        /**
         * Equality covers both fields, so two Event values with equal lists and equal timestamps
         * compare equal and hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Event

            if (eventList != other.eventList) return false
            if (timestamp != other.timestamp) return false

            return true
        }

        override fun hashCode(): Int {
            var result = eventList.hashCode()
            result = 31 * result + timestamp.hashCode()
            return result
        }
    }

    /**
     * Has no timestamp of its own apart from the one inside location.
     */
    data class Both(
        val location: Location,
        val event: List<CEvent>
    ) : Category()
}
