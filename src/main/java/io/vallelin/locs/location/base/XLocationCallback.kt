package io.vallelin.locs.location.base

import android.location.Location

interface XLocationCallback {
    fun onLocationResult(result: XLocationResult)

    fun onLocationAvailability(availability: XLocationAvailability)
}

interface XLocationResult {
    val locations: List<Location>
    val lastLocation: Location?
}

interface XLocationAvailability {
    val isLocationAvailable: Boolean
}
