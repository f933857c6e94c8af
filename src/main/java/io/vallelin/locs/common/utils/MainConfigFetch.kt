/*
 * Loads the MainConfig stored as JSON under "vallelin.mainConfig" in preferences and parses it
 * with Gson. A default MainConfig is returned when the key is absent, the JSON fails to parse, or
 * parsing yields null.
 */
package io.vallelin.locs.common.utils

import android.content.Context
import com.google.gson.Gson
import io.vallelin.locs.common.config.MainConfig
import io.vallelin.locs.common.storage.CustomPreferenceManager
import io.vallelin.utils.logging.XLog

object MainConfigFetch {

    fun getConfig(context: Context): MainConfig {
        val sharedPreferences = CustomPreferenceManager.getDefaultSharedPreferences(context)
        val json = sharedPreferences.getString("vallelin.mainConfig", null)

        if (json != null) {
            val config: MainConfig? = try {
                Gson().fromJson(json, MainConfig::class.java)
            } catch (throwable: Throwable) {
                XLog.w(throwable)
                MainConfig()
            }

            // Gson can return null, for example for empty input, so this check keeps a default in
            // place.
            if (config != null) {
                return config
            }
        }

        return MainConfig()
}

}
