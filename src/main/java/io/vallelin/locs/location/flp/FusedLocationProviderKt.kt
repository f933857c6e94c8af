/*
 * Maps an XLocationRequest onto a Fused LocationRequest, passing the raw priority Int and every
 * other setting through unchanged.
 */
package io.vallelin.locs.location.flp

import com.google.android.gms.location.LocationRequest

import io.vallelin.locs.location.base.XLocationRequest

internal fun XLocationRequest.toFusedLocationRequest(): LocationRequest =
    LocationRequest.create()
        .setPriority(priority)
        .setInterval(interval)
        .setFastestInterval(fastestInterval)
        .setNumUpdates(numUpdates)
        .setSmallestDisplacement(smallestDisplacement)
