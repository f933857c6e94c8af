/*
 * Loads MainConfig from JSON stored in default preferences under one key, falling back to a
 * default-constructed MainConfig.
 */
package io.vallelin.common.utils

import android.content.Context
import com.google.gson.Gson
import io.vallelin.common.config.MainConfig
import io.vallelin.common.storage.CustomPreferenceManager
import io.vallelin.xlog.XLog

object MainConfigFetch {
    fun getConfig(context: Context): MainConfig{
        val sharedPreferences = CustomPreferenceManager.getDefaultSharedPreferences(context)
        val configJson = sharedPreferences.getString("xm.mainConfig", null)
        // A missing key yields the default, and JSON that Gson cannot parse is logged and also
        // yields the default instead of throwing.
        return configJson?.let {
            try {
                Gson().fromJson(it, MainConfig::class.java)
            } catch (throwable: Throwable) {
                XLog.w(throwable)
                MainConfig() // put in try-catch incase json is malformed
            }
        } ?: MainConfig()
    }
}
