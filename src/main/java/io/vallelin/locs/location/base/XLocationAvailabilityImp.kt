/*
 * Holds the single availability flag that FusedLocationProvider passes to onLocationAvailability;
 * equality compares only that flag.
 */
package io.vallelin.locs.location.base

internal data class XLocationAvailabilityImp(
    override val isLocationAvailable: Boolean): XLocationAvailability {

  override fun toString() = "XLocationAvailabilityImp(isLocationAvailable=$isLocationAvailable)"
}
