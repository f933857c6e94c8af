package io.vallelin.networkmodule.network.location

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * Location uploads of NetworkService: the body goes encoded as the other SDK events are
 * ({"data": base64 of the JSON}).
 */
class LocationRepository(val locationsApi: LocationsApi, val gson: Gson) {

    /** Sends the body synchronously; true when the server took it. */
    fun sendLocations(body: JsonObject): Boolean {
        val encoded = JsonObject().apply {
            addProperty("data", Base64.encodeToString(gson.toJson(body).toByteArray(), Base64.NO_WRAP))
        }
        return locationsApi.sendLocations(encoded).blockingFirst().isSuccessful
    }
}
