/*
 * Finds a recent last known location through the platform LocationManager, or null when location
 * permission is missing or no manager is available. Each provider except the fused one is read
 * separately, and a provider that throws SecurityException is skipped.
 */
@file:JvmName("LocationUtils")

package io.vallelin.utils.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import io.vallelin.utils.permissions.PermissionsUtils.hasLocationPermission
import java.util.concurrent.TimeUnit

val FUSED_PROVIDER = "fused"

/**
 * Returns the most accurate last known location, among all providers except the fused one,
 * whose time lies within [duration] [timeUnit] before [now].
 */
@SuppressLint("MissingPermission")
@JvmOverloads
fun getLastKnownLocationOfAnyProviders(
        context: Context,
        duration: Long = 1,
        timeUnit: TimeUnit = TimeUnit.HOURS,
        manager: LocationManager? = provideLocationManager(context),
        now: Long = System.currentTimeMillis()): Location? {

    // With the defaults and now at 10,000,000 ms, the cutoff is 6,400,000 and only later fixes
    // stay; the smallest accuracy radius wins.
    return when {
        hasLocationPermission(context) &&  manager != null -> {
            (manager.allProviders - FUSED_PROVIDER)
                .mapNotNull { try { manager.getLastKnownLocation(it) } catch (e: SecurityException) { null } }
                .filter { it.time > now - timeUnit.toMillis(duration)
                }
                .sortedBy { it.accuracy }
                .firstOrNull()
        }

        else -> null
    }

}

/**
 * The nullable cast turns a missing service into null.
 */
fun provideLocationManager(context: Context) = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
