/*
 * Holds location-update settings whose properties map to the JSON names in their SerializedName
 * annotations. They are mutable properties, and each has a default that applies when the
 * constructor gets no argument for it.
 */
package io.vallelin.locs.common.config

import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

/**
 * Both intervals are in milliseconds: 30 minutes gives 1,800,000 and 2 minutes gives 120,000.
 */
data class InMemConfig(
        @SerializedName(PRIORITY_KEY)
        var priority: Int = 105,

        @SerializedName(LOC_UPDATES_ENABLED_KEY)
        var locUpdatesEnabled: Boolean = false,

        @SerializedName("interval")
        var interval: Long = TimeUnit.MINUTES.toMillis(30),

        @SerializedName("fastestInterval")
        var fastestInterval: Long = TimeUnit.MINUTES.toMillis(2),

        @SerializedName("smallestDisplacement")
        var smallestDisplacement: Float = 5f,

        @SerializedName("numUpdates")
        var numUpdates: Int = 300,

        @SerializedName(MAX_DAILY_LOCS_KEY)
        var maxDailyLocs: Int = 300

) {
    /**
     * The key constants carry the same names the annotations use for priority, the update flag and
     * the daily limit.
     */
    companion object {
        const val PRIORITY_KEY = "priority"
        const val LOC_UPDATES_ENABLED_KEY = "locUpdatesEnabled"

        const val MAX_DAILY_LOCS_KEY = "maxDailyLocs"
        const val DISABLED_DAILY_LOCS = -1
    }
}
