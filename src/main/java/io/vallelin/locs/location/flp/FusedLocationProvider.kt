/*
 * Adapts the Fused Location Provider client to XLocationProvider by wrapping each
 * XLocationCallback in a Play Services LocationCallback that converts availability and results
 * into the X types. The callbacks map ties each caller callback to its wrapper, so
 * stopLocationUpdates can find the wrapper that startLocationUpdates registered. Both methods
 * block until the delegate's task completes, then return that finished task.
 */
package io.vallelin.locs.location.flp

import android.content.Context
import android.os.Looper

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import io.vallelin.locs.location.base.XLocationAvailabilityImp
import io.vallelin.locs.location.base.XLocationCallback
import io.vallelin.locs.location.base.XLocationProvider
import io.vallelin.locs.location.base.XLocationRequest
import io.vallelin.locs.location.base.XLocationResultImp

internal class FusedLocationProvider(
    private val context: Context,
    private val delegate: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)) :
    XLocationProvider<Void> {

  /**
   * Keyed by the caller's callback, so one caller callback maps to at most one active wrapper.
   */
  val callbacks: MutableMap<XLocationCallback, LocationCallback> = mutableMapOf()

  override fun startLocationUpdates(
      request: XLocationRequest,
      callback: XLocationCallback,
      looper: Looper
  ): Task<Void> {
    val locationCallback = object : LocationCallback() {
      override fun onLocationAvailability(availability: LocationAvailability) {
        // A null availability is reported as not available.
        callback.onLocationAvailability(
            XLocationAvailabilityImp(availability?.isLocationAvailable ?: false))
      }

      override fun onLocationResult(result: LocationResult) {
        callback.onLocationResult(
            if (result != null) XLocationResultImp(result.locations.toList(), result.lastLocation)
            else XLocationResultImp()
        )
      }
    }

    // put returns any earlier wrapper for the same callback, which is then unregistered so that
    // only the newest wrapper receives updates.
    callbacks.put(callback, locationCallback)?.let { delegate.removeLocationUpdates(it) }

    val task = delegate.requestLocationUpdates(
        request.toFusedLocationRequest(),
        locationCallback,
        looper
    )
    // Blocks the calling thread, and Tasks.await throws if called on the main thread or if the
    // task fails.
    Tasks.await(task)
    return task
  }

  override fun stopLocationUpdates(callback: XLocationCallback): Task<Void> {
    val locationCallback = callbacks[callback]
    callbacks.remove(callback)
    // The wrapper is already out of the map at this point, so a failed removal cannot be retried
    // through this callback.
    val task = delegate.removeLocationUpdates(locationCallback)
    Tasks.await(task)
    return task
  }
}
