/*
 * Holds a latitude and longitude pair in degrees and measures the great-circle distance to another
 * pair, which Info.isInfoNear compares with a threshold in meters.
 */
package com.elnezo.cuebiqsdk.sdk2.models

import com.elnezo.cuebiqsdk.sdk2.MathUtils

data class Coordinates(val latitude: Double, val longitude: Double) {

    // Haversine distance in meters, scaled by the Earth's equatorial diameter
    fun distance(toCoordinates: Coordinates): Double {
        // The delta reuses Coordinates only as a pair of differences, not as a real position.
        val delta = Coordinates(latitude - toCoordinates.latitude, longitude - toCoordinates.longitude)
        val a = MathUtils.hav(Math.toRadians(delta.latitude))
        val b = MathUtils.cos(Math.toRadians(latitude)) * MathUtils.cos(Math.toRadians(toCoordinates.latitude))
        return Math.asin(Math.sqrt(MathUtils.hav(Math.toRadians(delta.longitude)) * b + a)) * 12756274
    }
}
