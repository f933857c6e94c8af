package io.vallelin.locs.work.settings

import com.google.android.gms.location.LocationRequest
import io.vallelin.locs.common.utils.isBelowOreo

/**
 *  @param interval Set the desired interval for active location updates, in milliseconds.
 * @param intervalBelowOreo interval for SDK versions below Oreo
 * @param fastestInterval Explicitly set the fastest interval for location updates, in milliseconds.
 * @param fastestIntervalBelowOreo interval for SDK versions below Oreo
 * @param priority Set the priority of the request.
 * @param smallestDisplacement Set the minimum displacement between location updates in meters
 * @param isCurrentSdkIntBelowOreo  Returns true if current SDK Int is below Oreo, by default
 * uses isBelowOreo() default arg method
 * @param expirationDuration duration representing the
 * expiration time (number of milliseconds from now) after which this request will be ignored
 * @param expirationTime specify the time (millis since boot) when this
 * request will be ignored.
 * @param numUpdates  the number of updates to be sent for this request. */

data class LocationRequestSettings(
    val interval: Long,
    val intervalBelowOreo: Long,
    val fastestInterval: Long,
    val fastestIntervalBelowOreo: Long,
    val maxWaitTime: Long,
    val priority: Int = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY,
    val smallestDisplacement: Float,
    val isCurrentSdkIntBelowOreo: () -> Boolean = { isBelowOreo() },
    val expirationTime: Long? = null,
    val expirationDuration: Long? = null,
    val numUpdates: Int? = null

) {
    // Built once at construction, so the SDK check runs only then; as a body property it stays out
    // of equals, hashCode and toString.
    val locationRequest = LocationRequest.create()
        .setMaxWaitTime(maxWaitTime)
        .setSmallestDisplacement(smallestDisplacement)
        .setPriority(priority).apply {
            // Applied only when non-null; otherwise the request keeps its own default.
            expirationDuration?.let { setExpirationDuration(it) }
            expirationTime?.let { setExpirationTime(it) }
            numUpdates?.let { setNumUpdates(it) }

            // Both intervals come from one branch, so the pairs never mix.
            if (isCurrentSdkIntBelowOreo()) {
                setFastestInterval(fastestIntervalBelowOreo)
                setInterval(intervalBelowOreo)
            } else {
                // Qualified because inside apply the plain names would resolve to the request's
                // own interval getters, not these constructor values.
                setFastestInterval(this@LocationRequestSettings.fastestInterval)
                setInterval(this@LocationRequestSettings.interval)
            }
        }
}
