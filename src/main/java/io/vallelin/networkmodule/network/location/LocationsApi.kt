package io.vallelin.networkmodule.network.location

import com.google.gson.JsonObject
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Upload of the locations the SDK collected. */
interface LocationsApi {

    @POST(LOCATIONS_PATH)
    fun sendLocations(@Body body: JsonObject): Observable<Response<Void>>

    companion object {
        const val LOCATIONS_PATH = "locations"
    }
}
