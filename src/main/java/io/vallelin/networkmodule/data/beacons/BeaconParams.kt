/*
 * Describes one beacon for Gson: uuid, major and minor ids, a position, an average horizontal
 * accuracy, and a second geo position with a distance, read from snake_case keys.
 */
package io.vallelin.networkmodule.data.beacons

import com.google.gson.annotations.SerializedName

/**
 * The string fields default to empty strings, but every Double has no default and must be passed,
 * though it may be null.
 */
data class BeaconParams(@SerializedName("uuid") val uuid: String? = "",
                        @SerializedName("major") val major: String? = "",
                        @SerializedName("minor") val minor: String? = "",
                        @SerializedName("latitude") val latitude: Double?,
                        @SerializedName("longitude") val longitude: Double?,
                        @SerializedName("mumm") val mumm: String? = "",
                        @SerializedName("avg_horizontal_accuracy") val avgHorizontalAccuracy: Double?,
                        @SerializedName("geo_latitude") val geoLatitude: Double?,
                        @SerializedName("geo_longitude") val geoLongitude: Double?,
                        @SerializedName("geo_distance") val geoDistance: Double?)
