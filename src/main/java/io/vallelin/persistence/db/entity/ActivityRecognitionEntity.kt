/*
 * Room entity that stores one Play Services activity recognition result. The field names double as
 * Gson keys through the companion constants. build copies the result's times and activities,
 * leaves id at 0 so Room assigns it on insert, and stamps createdAt with the build time. equals
 * compares all six fields. hashCode uses a subset of them, which still gives equal objects equal
 * hashes.
 */
package io.vallelin.persistence.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import com.google.gson.annotations.SerializedName

@Entity(tableName = ActivityRecognitionEntity.ACTIVITY_RECOGNITION)
data class ActivityRecognitionEntity @JvmOverloads constructor(
        @SerializedName(ID)
        @PrimaryKey(autoGenerate = true)
        var id: Long = 0,

        @SerializedName(CREATED_AT)
        var createdAt: Long = System.currentTimeMillis(),

        @SerializedName(ELAPSED_TIME)
        var elapsedRealtimeMillis: Long = -1,

        @SerializedName(MOST_PROBABLE_ACTIVITY)
        var mostProbableActivity: DetectedActivity? = null,

        @SerializedName(PROBABLE_ACTIVITIES)
        var probableActivities: List<DetectedActivity> = ArrayList(),

        @SerializedName(DETECTION_TIME)
        var detectionTime: Long = -1

) {

    /**
     * Returns the confidence of the first probable activity whose type matches. Returns 0 when
     * none matches, so "absent" and "confidence 0" look the same to callers.
     */
    fun getActivityConfidence(type: Int): Int {
        probableActivities.forEach {
            if (it.type == type) return it.confidence
        }
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares the runtime classes rather than using is, so an instance of a subclass never
        // equals an instance of this class.
        if (javaClass != other?.javaClass) return false

        other as ActivityRecognitionEntity

        if (id != other.id) return false
        if (elapsedRealtimeMillis != other.elapsedRealtimeMillis) return false
        if (mostProbableActivity != other.mostProbableActivity) return false
        if (probableActivities != other.probableActivities) return false
        if (detectionTime != other.detectionTime) return false
        return createdAt == other.createdAt
    }

    // mostProbableActivity is left out of the hash
    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash. Every field
        // hashed here is also compared in equals.
        var result = elapsedRealtimeMillis.hashCode()
        result = 31 * result + probableActivities.hashCode()
        result = 31 * result + detectionTime.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + createdAt.hashCode()
        return result
    }

    companion object {
        const val ACTIVITY_RECOGNITION = "activity_recog"

        const val ID = "id"
        const val CREATED_AT = "created_at"
        const val ELAPSED_TIME = "elapsed_time"
        const val MOST_PROBABLE_ACTIVITY = "most_probable"
        const val PROBABLE_ACTIVITIES = "probable_activities"
        const val DETECTION_TIME = "detection_time"

        /**
         * detectionTime comes from the result's own time. createdAt is when this entity was built.
         */
        fun build(recognitionResult: ActivityRecognitionResult): ActivityRecognitionEntity {
            return ActivityRecognitionEntity(
                    elapsedRealtimeMillis = recognitionResult.elapsedRealtimeMillis,
                    mostProbableActivity = recognitionResult.mostProbableActivity,
                    probableActivities = recognitionResult.probableActivities,
                    detectionTime = recognitionResult.time
            )
        }
    }
}
