/*
 * Turns DetectedActivity objects, and lists of them, into JSON strings and back, using one Gson
 * instance held in the companion.
 */
package io.vallelin.persistence.db.converters

import com.google.android.gms.location.DetectedActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class DetectedActivityConverter {
    companion object {

        internal var gson = Gson()

        @JvmStatic
        fun activityToJson(
            detectedActivity: DetectedActivity): String
            = gson.toJson(detectedActivity)

        @JvmStatic
        fun jsonToActivity(
            json: String): DetectedActivity {
            val listType = object : TypeToken<DetectedActivity>() {}.type
            return gson.fromJson(json, listType)
        }

        @JvmStatic
        fun activityListToJson(
            detectedActivity: List<DetectedActivity>): String {
            // The TypeToken carries the full List<DetectedActivity> type, which a class literal
            // loses to erasure, so Gson knows the element type.
            val type = object : TypeToken<List<DetectedActivity>>() {}.type
            return gson.toJson(detectedActivity, type)
        }

        @JvmStatic
        fun jsonToActivityList(
            json: String): List<DetectedActivity> {
            // Without this token Gson would read each element as a generic map rather than as a
            // DetectedActivity.
            val listType = object : TypeToken<List<DetectedActivity>>() {}.type
            return gson.fromJson(json, listType)
        }
    }
}
