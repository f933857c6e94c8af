package io.vallelin.networkmodule.network.setting

import com.google.gson.JsonObject
import io.reactivex.Observable
import retrofit2.http.GET

/**
 * The main config ("settings"), relative to the base URL of NetworkSettings.
 */
interface SettingsApi {

    @GET(SETTINGS_PATH)
    fun getSettings(): Observable<JsonObject>

    companion object {
        const val SETTINGS_PATH = "settings"
    }
}
