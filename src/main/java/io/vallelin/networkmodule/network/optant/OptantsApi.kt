package io.vallelin.networkmodule.network.optant

import com.google.gson.JsonObject
import io.reactivex.Observable
import io.vallelin.networkmodule.data.Policy
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * GDPR endpoints, relative to the base URL of NetworkSettings (domain and stage).
 */
interface OptantsApi {

    @GET(COUNTRIES_PATH)
    fun getCountryCodes(): Observable<JsonObject>

    @GET("$OPTANTS_PATH/{advertiserId}")
    fun getConsentedStatus(@Path("advertiserId") advertiserId: String): Observable<ConsentedStatus>

    @POST(OPTANTS_PATH)
    fun sendOptInChoice(@Body body: JsonObject): Observable<Response<Void>>

    companion object {
        const val COUNTRIES_PATH = "gdpr/countries"
        const val OPTANTS_PATH = "optants"
    }
}

/**
 * Answer of getConsentedStatus: {"policy": {"gdpr": .., "opt": .., "test": ..}}.
 */
class ConsentedStatus(private val policy: Policy? = null) {
    fun getPolicy(): Policy? = policy
}
