/*
 * Holds the context, preferences, network settings and debug flag shared by the network modules
 * and derives lazily built values from them: the API key, a lenient Gson, an encoder helper and
 * header maps. The header maps chain, with the encoded map holding the key, the location map
 * reusing it and the settings map extending it. The debug flag sets how much the logging
 * interceptors print.
 */
package io.vallelin.networkmodule.modules

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.vallelin.networkmodule.NetworkSettings
import io.vallelin.networkmodule.utils.EncoderHelper
import io.vallelin.utils.inet.MyInetAddressValidator
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

class SharedModule(
        val context: Context,
        val sharedPreferences: SharedPreferences,
        val networkSettings: NetworkSettings,
        val debug: Boolean
) {

    // Manifest meta-data key wins over the configured API key
    val apiKeyString: String by lazy {
        try {
            val bundle = context.applicationContext.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
            if (bundle != null) {
                // An entry that is absent or mapped to null falls back to networkSettings.apiKey.
                bundle.getString(XMODE_PACKAGE_KEY, networkSettings.apiKey) ?: networkSettings.apiKey
            }
            else {
                networkSettings.apiKey
            }
        } catch (exception: PackageManager.NameNotFoundException) {
            // If the package info can't be found, the key falls back to an empty string and that
            // value is what the x-api-key header carries.
            exception.printStackTrace()
            ""
        }
    }

    val gzipInterceptor: Interceptor = networkSettings.gzipInterceptor
    val interceptors: List<Interceptor> = networkSettings.interceptors

    val gson: Gson by lazy {
        GsonBuilder()
                .setLenient()
                .serializeSpecialFloatingPointValues()
                .create()
    }

    // encoderHelper
    val encoderHelper: EncoderHelper by lazy {
        EncoderHelper(
                gson = gson
        )
    }

    /**
     * Reading this map resolves apiKeyString on first use, and x-data-enc is always set to "true".
     */
    val encodedMapHeader: Map<String, String> by lazy {
        mapOf(
                API_ENC_HEADER to "true",
                API_KEY_HEADER to apiKeyString)
    }

    val locationHeaderMap: Map<String, String> by lazy { encodedMapHeader }

    /**
     * Map plus Pair returns a new map and leaves the encoded headers unchanged, so the result
     * holds x-data-enc, x-api-key and x-settings-version set to 2.0.
     */
    val settingsHeadersMap: Map<String, String> by lazy {
        locationHeaderMap + Pair(API_SETTING_HEADER, API_SETTING_VERSION)
    }

    /**
     * Logs bodies only in debug and nothing otherwise, and each call builds a new interceptor.
     */
    fun provideBodyInterceptor() : HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply { level = if (debug) { HttpLoggingInterceptor.Level.BODY } else { HttpLoggingInterceptor.Level.NONE } }
    }

    fun provideHeaderInterceptor() : HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply { level = if (debug) { HttpLoggingInterceptor.Level.HEADERS } else { HttpLoggingInterceptor.Level.NONE } }
    }

    fun provideMyInetAddressValidator() : MyInetAddressValidator {
        return MyInetAddressValidator.getInstance()
    }

}
