/*
 * Represents a Category as a sealed raw hierarchy with three cases: a location fix, a timestamped
 * list of events, or a location paired with events. Each case converts to and from its matching
 * Category case, and nested coordinates and events are handed to CoordinatesRawV1 and CEventRawV1.
 * The outer fromModel picks the subclass from the model's case, so callers need not choose it
 * themselves. The subtype property gives each case a fixed label for JsonSerializable.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.Category
import com.elnezo.cuebiqsdk.sdk2.models.serializer.JsonSerializable
import java.util.Date

sealed class CategoryRawV1: JsonSerializable {

    /**
     * The when has no else branch, so a new subclass will not compile until it gets its own label
     * here.
     */
    override val subtype: String
        get() = when (this) {
            is Location -> "location"
            is Event -> "event"
            is Both -> "both"
        }

    /**
     * Holds one location fix: coordinates go through CoordinatesRawV1, and the scalar fields and
     * the timestamp pass over as they are.
     */
    data class Location (
            val coordinates: CoordinatesRawV1,
            val accuracy: Float,
            val altitude: Double,
            val bearing: Float,
            val speed: Int,
            val timestamp: Date
    ): CategoryRawV1() {

        fun toModel(): Category.Location {
            return Category.Location(
                    coordinates = this.coordinates.toModel(),
                    accuracy = this.accuracy,
                    altitude = this.altitude,
                    bearing = this.bearing,
                    speed = this.speed,
                    timestamp = this.timestamp
            )
        }

        companion object {
            fun fromModel(cLoc: Category.Location): Location {
                return Location(
                        coordinates = CoordinatesRawV1.fromModel(
                                coordinates = cLoc.coordinates
                        ),
                        accuracy = cLoc.accuracy,
                        altitude = cLoc.altitude,
                        bearing = cLoc.bearing,
                        speed = cLoc.speed,
                        timestamp = cLoc.timestamp
                )
            }
        }

        override fun toString(): String {
            return "Location(coordinates=$coordinates, accuracy=$accuracy, altitude=$altitude, " +
                    "bearing=$bearing, speed=$speed, timestamp=$timestamp)"
        }

    }

    data class Event(
            val eventList: List<CEventRawV1>,
            val timestamp: Date
    ): CategoryRawV1() {

        /**
         * Each raw event is mapped in order, so the model list keeps the same length and order,
         * and an empty list gives an empty list.
         */
        fun toModel(): Category.Event {
            return Category.Event(
                    eventList = this.eventList.map {
                        it.toModel()
                    },
                    timestamp = this.timestamp
            )
        }

        companion object {
            fun fromModel(event: Category.Event): Event {
                return Event(
                        eventList = event.eventList.map {
                            CEventRawV1.fromModel(it)
                        },
                        timestamp = event.timestamp
                )
            }
        }

        override fun toString(): String {
            return "Event(eventList=$eventList, timestamp=$timestamp)"
        }

    }

    /**
     * Unlike Event, Both has no timestamp of its own, and its only time is the one inside
     * location.
     */
    data class Both(
            val location: Location,
            val event: List<CEventRawV1>
    ): CategoryRawV1() {

        fun toModel(): Category.Both {
            return Category.Both(
                    location = this.location.toModel(),
                    event = this.event.map {
                        it.toModel()
                    }
            )
        }

        companion object {
            /**
             * This reuses Location.fromModel for the nested fix, so both paths convert coordinates
             * the same way.
             */
            fun fromModel(both: Category.Both): Both {
                return Both(
                        location = Location.fromModel(
                                both.location
                        ),
                        event = both.event.map {
                            CEventRawV1.fromModel(it)
                        }
                )
            }
        }

        override fun toString(): String {
            return "Both(location=$location, event=$event)"
        }

    }

    companion object {
        /**
         * Because this when is an expression with no else, it compiles only while it covers every
         * Category case, so a new case must be added here too.
         */
        fun fromModel(category: Category): CategoryRawV1 {
            return when(category) {
                is Category.Location -> Location.fromModel(category)
                is Category.Event -> Event.fromModel(category)
                is Category.Both -> Both.fromModel(category)
            }
        }
    }

}
