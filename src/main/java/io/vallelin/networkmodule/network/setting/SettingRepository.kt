package io.vallelin.networkmodule.network.setting

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.vallelin.networkmodule.utils.doLegacyFallback
import io.reactivex.schedulers.Schedulers

/**
 * Downloads the main config and stores its JSON under the settings' main-config key; a downloaded
 * config is marked as not local.
 */
class SettingRepository(val settingsApi: SettingsApi,
                        val legacySettingsApi: SettingsApi?,
                        val sharedPreferences: SharedPreferences,
                        val gson: Gson,
                        val mainConfigKey: String) {

    /**
     * Blocking; returns the stored JSON, or throws the request's error.
     */
    fun downloadAndSaveMainConfig(): JsonObject {
        val config = settingsApi.getSettings()
                .doLegacyFallback(Schedulers.trampoline(), Schedulers.trampoline(), null) { legacySettingsApi?.getSettings() }
                .blockingFirst()
        config.getAsJsonObject("android")?.addProperty("isLocal", false)
        sharedPreferences.edit().putString(mainConfigKey, gson.toJson(config)).commit()
        return config
    }
}
