/*
 * Geofence record whose table and column names are the constants below; every property has a
 * default, so the no-argument constructor from JvmOverloads builds an empty fence.
 */
package io.vallelin.persistence.db.entity

const val GEOFENCE_TABLE = "geofence"
const val REQUEST_ID = "requestId"
const val GEOFENCE_LATITUDE = "lat"
const val GEOFENCE_LONGITUDE = "lng"

/**
 * notificationResponsiveness, expirationDuration and loiteringDelay default to -1 rather than 0.
 */
@SuppressWarnings("ConstructorParameterNaming")
data class GeoFenceEntity @JvmOverloads constructor(var requestId: String = "",
                          var transitions: List<Int> = emptyList(),
                          var lat: Double = 0.0,
                          var lng: Double = 0.0,
                          var radius: Float = 0f,
                          var notificationResponsiveness: Int = -1,
                          var expirationDuration: Long = -1L,
                          var loiteringDelay: Int = -1)
