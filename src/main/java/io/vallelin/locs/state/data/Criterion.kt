/*
 * Bundles one place, time window, signal lists and activity codes together.
 */
package io.vallelin.locs.state.data

data class Criterion(
        val geoCircle: GeoCircle,
        val timeWindow: TimeWindow,
        val signalStates: SignalStates,
        val activityRecog: ActivityRecog
)
