/*
 * Serializes ActivityTransitionEvent objects, and lists of them, to JSON and back with a shared
 * Gson instance, in the same way as the DetectedActivity converter.
 */
package io.vallelin.persistence.db.converters

import com.google.android.gms.location.ActivityTransitionEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class TransitionEventConverter {
    companion object {

        /**
         * Internal and mutable, so code in the same module can swap in a differently configured
         * Gson for all four methods.
         */
        internal var gson = Gson()

        @JvmStatic
        fun eventToJson(
            detectedActivity: ActivityTransitionEvent): String
            = gson.toJson(detectedActivity)

        @JvmStatic
        fun jsonToEvent(
            json: String): ActivityTransitionEvent {
            val listType = object : TypeToken<ActivityTransitionEvent>() {}.type
            return gson.fromJson(json, listType)
        }

        @JvmStatic
        fun eventListToJson(
            detectedActivity: List<ActivityTransitionEvent>): String {
            val type = object : TypeToken<List<ActivityTransitionEvent>>() {}.type
            return gson.toJson(detectedActivity, type)
        }

        @JvmStatic
        fun jsonToEventList(
            json: String): List<ActivityTransitionEvent> {
            // The list TypeToken keeps the element type, so each entry is rebuilt as an
            // ActivityTransitionEvent instead of a generic map.
            val listType = object : TypeToken<List<ActivityTransitionEvent>>() {}.type
            return gson.fromJson(json, listType)
        }
    }
}
