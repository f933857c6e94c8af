/*
 * Describes a circle by center latitude, longitude and radius, building Location objects from the
 * center either to return it or to measure a point against it.
 */
package io.vallelin.locs.state.data

import android.location.Location

data class GeoCircle(val lat: Double, val lng: Double, val radius: Float) {

    companion object {
        const val PROVIDER = "GeoCircle"
    }

    fun center(): Location {

        val location = Location(PROVIDER)
        location.latitude = lat
        location.longitude = lng
        return location
    }

    // TODO: verify Location dist is in meters
    fun isLocationInside(location: Location): Boolean {

        val circleLocation = Location(PROVIDER)
        circleLocation.latitude = lat
        circleLocation.longitude = lng
        val dist = location.distanceTo(circleLocation)
        // A point at exactly radius distance counts as inside; distanceTo measures in meters.
        return dist <= radius
    }
}
