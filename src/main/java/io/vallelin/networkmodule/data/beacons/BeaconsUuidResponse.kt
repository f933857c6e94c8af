/*
 * Holds the uuids list, empty by default; it is nullable, so it can still be null.
 */
package io.vallelin.networkmodule.data.beacons

import com.google.gson.annotations.SerializedName

data class BeaconsUuidResponse(@SerializedName("uuids") val uuids: List<String>? = emptyList())
