/*
 * Copies a Category.Location into a record with one-letter fields. invoke passes its arguments by
 * position, so their order must match the constructor's a, b, c, d, i, j.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawserver

import com.elnezo.cuebiqsdk.sdk2.models.Category

data class GeoRaw(
  // altitude
  val a: Double,
  // accuracy
  val b: Float,
  // latitude
  val c: Double,
  // longitude
  val d: Double,
  // speed
  val i: Int,
  // bearing
  val j: Float
) {
  companion object {
    operator fun invoke(location: Category.Location): GeoRaw =
      GeoRaw(
        location.altitude, location.accuracy, location.coordinates.latitude,
        location.coordinates.longitude, location.speed, location.bearing
      )
  }
}
