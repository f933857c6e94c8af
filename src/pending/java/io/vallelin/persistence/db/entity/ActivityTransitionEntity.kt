package io.vallelin.persistence.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionResult
import com.google.gson.annotations.SerializedName

@Entity(tableName = ActivityTransitionEntity.ACTIVITY_TRANSITION)
data class ActivityTransitionEntity @JvmOverloads constructor(
        @SerializedName(ID)
        @PrimaryKey(autoGenerate = true)
        var id: Long = 0,

        @SerializedName(CREATED_AT)
        var createdAt: Long = System.currentTimeMillis(),

        @SerializedName(TRANSITION_EVENTS)
        var transitionEvents: List<ActivityTransitionEvent> = ArrayList()

) {

    companion object {
        const val ACTIVITY_TRANSITION = "activity_transition"

        const val ID = "id"
        const val CREATED_AT = "created_at"
        const val TRANSITION_EVENTS = "transition_EVENTS"

        /**
         * Only transitionEvents is set. id stays 0 for Room to assign on insert, and createdAt is
         * the moment build runs, not when the transitions happened.
         */
        fun build(activityTransitionResult: ActivityTransitionResult) : ActivityTransitionEntity {
            return ActivityTransitionEntity(transitionEvents = activityTransitionResult.transitionEvents)
        }
    }
}
