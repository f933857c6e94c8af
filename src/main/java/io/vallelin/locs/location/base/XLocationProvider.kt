/*
 * Defines a contract for starting and stopping location updates per callback, each call returning
 * a Play Services Task whose result type R is chosen by the provider.
 */
package io.vallelin.locs.location.base

import android.os.Looper

import com.google.android.gms.tasks.Task

interface XLocationProvider<R> {
  fun startLocationUpdates(
      request: XLocationRequest,
      callback: XLocationCallback,
      looper: Looper
  ): Task<R>

  fun stopLocationUpdates(
      callback: XLocationCallback
  ): Task<R>
}
