/*
 * Maps each string key of uuid_beacons to a list of BeaconParams, an empty map by default.
 */
package io.vallelin.networkmodule.data.beacons

import com.google.gson.annotations.SerializedName

data class BeaconsResponse(@SerializedName("uuid_beacons") val uuidBeacons: Map<String, List<BeaconParams>>? = emptyMap())
