/*
 * Picks the most accurate recent last-known location across all location providers except "fused",
 * but only when fine or coarse location permission is held. Fixes older than the freshness window
 * are dropped. Among the rest, the one with the smallest accuracy radius wins.
 */
@file:JvmName("LocationManagerUtils")

package io.vallelin.locs.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import io.vallelin.locs.common.utils.PermissionUtils.locationPermissionGranted
import java.util.concurrent.TimeUnit

val FUSED_PROVIDER = "fused"

@SuppressLint("MissingPermission")
@JvmOverloads
fun getLastKnownLocationOfAnyProviders(
    context: Context,
    freshnessTime: Long = 1,
    timeUnit: TimeUnit = TimeUnit.HOURS,
    locationManager: LocationManager? = provideLocationManager(context),
    now: Long = System.currentTimeMillis()
): Location? {
    // Returns null without querying any provider when permission is missing or no LocationManager
    // is available.
    return if (locationPermissionGranted(context) && locationManager != null) {
        // With the default one hour and now = 10_000_000, only fixes with time above 6_400_000 are
        // kept, which is a strict comparison.
        locationManager
            .allProviders.minus(FUSED_PROVIDER)
            .mapNotNull {
                // A provider that refuses access is skipped rather than failing the whole lookup.
                try {
                    locationManager.getLastKnownLocation(it)
                } catch (e: SecurityException) {
                    null
                }
            }.filter { location ->
                location.time > now - timeUnit.toMillis(freshnessTime)
            }.sortedBy { it.accuracy }.firstOrNull()
    } else null
}

/**
 * The nullable cast gives null instead of throwing when the service is unavailable.
 */
fun provideLocationManager(context: Context): LocationManager? =
    context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
