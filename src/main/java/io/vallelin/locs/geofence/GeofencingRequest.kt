/*
 * Converts stored GeoFenceEntity rows into GMS Geofence objects and bundles them, with an initial
 * trigger, into the GMS GeofencingRequest used for registration.
 */
package io.vallelin.locs.geofence

import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest as GmsGeofencingRequest

import io.vallelin.persistence.db.entity.GeoFenceEntity

/**
 * The default mask watches enter, exit and dwell, and dwell fires only after the loitering delay.
 */
internal fun GeoFenceEntity.toGmsGeofence(
    transitionTypes: Int =
        Geofence.GEOFENCE_TRANSITION_ENTER
            .or(Geofence.GEOFENCE_TRANSITION_EXIT)
            .or(Geofence.GEOFENCE_TRANSITION_DWELL)
): Geofence {
    return Geofence.Builder()
        .setRequestId(requestId)
        .setCircularRegion(
            lat,
            lng,
            radius
        )
        .setNotificationResponsiveness(notificationResponsiveness)
        .setExpirationDuration(expirationDuration)
        .setLoiteringDelay(loiteringDelay)
        .setTransitionTypes(transitionTypes)
        .build()
}

data class GeofencingRequest(
    val geofences: List<GeoFenceEntity>,
    val initialTrigger: Int = GmsGeofencingRequest.INITIAL_TRIGGER_ENTER
) {

    fun toGmsGeofencingRequest(): GmsGeofencingRequest {
        val builder = GmsGeofencingRequest.Builder()
        // mapTo keeps the entity order in the built list.
        val geofenceList = geofences.mapTo(mutableListOf()) { it.toGmsGeofence() }
        return builder.addGeofences(geofenceList).setInitialTrigger(initialTrigger).build()
    }
}
