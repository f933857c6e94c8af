/*
 * Holds the shared bindings that the other network modules draw on: context, Gson, schedulers, the
 * API key and its header maps, logging and gzip interceptors, the advertising ID and a Retrofit
 * builder. The constructor's context, apiKey and debug values feed these providers. The key flows
 * from manifest meta-data into the @Location header map, and the @Setting map then copies that
 * map. Only the Retrofit builder is scoped, so every other binding is rebuilt on each injection.
 */
package io.vallelin.networkmodule.dagger.module

import android.content.Context
import android.content.pm.PackageManager

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides

import io.vallelin.common.utils.AdvertiserUtils
import io.vallelin.networkmodule.R
import io.vallelin.networkmodule.dagger.annotation.Body
import io.vallelin.networkmodule.dagger.annotation.Header
import io.vallelin.networkmodule.dagger.annotation.Location
import io.vallelin.networkmodule.dagger.annotation.Setting
import io.vallelin.networkmodule.network.mainconfig.MainConfigProvider
import io.vallelin.networkmodule.scheduler.BaseSchedulerProvider
import io.vallelin.networkmodule.scheduler.SchedulerProvider
import io.vallelin.networkmodule.utils.GzipRequestInterceptor

import javax.inject.Singleton

import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class AppModule(
        private val context: Context,
        private val apiKey: String = "",
        private val debug: Boolean = false) {


    @Provides
    fun provideContext(): Context {
        return context
    }


    @Provides
    fun provideGson(): Gson {
        // Lenient parsing accepts malformed JSON, and serializeSpecialFloatingPointValues lets NaN
        // and Infinity be written instead of throwing.
        return GsonBuilder()
                .setLenient()
                .serializeSpecialFloatingPointValues()
                .create()
    }


    @Provides
    fun provideBaseScheduleProvider(): BaseSchedulerProvider {
        return SchedulerProvider()
    }


    @Provides
    @Location
    fun provideApiKeyString(context: Context): String {
        return try {
            // Bundle.getString with a default returns the constructor apiKey when the manifest
            // entry is absent or not a string.
            val ai = context.applicationContext.packageManager.getApplicationInfo(context.packageName,
                    PackageManager.GET_META_DATA)

            val bundle = ai.metaData
            // Without any manifest meta-data the bundle is null; fall back to the constructor key
            bundle?.getString("io.xmode.ApiKey", apiKey) ?: apiKey
        } catch (e: PackageManager.NameNotFoundException) {
            // When the package is not found, the constructor key is not used. The error is printed
            // and an empty key is returned.
            e.printStackTrace()
            return ""
        }
    }


    @Provides
    @Location
    fun provideHeaderMap(@Location apiKey: String): Map<String, String> {
        val headers = LinkedHashMap<String, String>()
        headers["x-data-enc"] = "true"
        headers["x-api-key"] = apiKey
        return headers
    }


    @Provides
    @Setting
    fun provideSettingHeaders(@Location keyMap: Map<String, String>): Map<String, String> {
        // Copies into a fresh map so that adding the version key leaves the @Location map
        // unchanged. Insertion order is kept: x-data-enc, x-api-key, x-settings-version.
        val settingHeaders = LinkedHashMap<String, String>().also {
            it.putAll(keyMap)
        }
        settingHeaders += "x-settings-version" to "2.0"
        return settingHeaders
    }


    @Provides
    @Header
    fun provideHeaderInterceptor(): HttpLoggingInterceptor {
        val headerInterceptor = HttpLoggingInterceptor()
        // With debug false, both loggers are set to NONE and nothing is logged.
        headerInterceptor.level = if (debug) {
            HttpLoggingInterceptor.Level.HEADERS
        } else {
            HttpLoggingInterceptor.Level.NONE
        }
        return headerInterceptor
    }


    @Provides
    @Body
    fun provideBodyInterceptor(): HttpLoggingInterceptor {
        val bodyInterceptor = HttpLoggingInterceptor()
        bodyInterceptor.level = if (debug) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        }
        return bodyInterceptor
    }


    @Provides
    fun provideGzipInterceptor(): GzipRequestInterceptor {
        return GzipRequestInterceptor()
    }


    @Provides
    fun provideGaid(context: Context): String {
        // This is an unqualified String binding, separate from the @Location key. A null
        // advertising ID becomes an empty string.
        return AdvertiserUtils.getGoogleAdvertisingId(context) ?: ""
    }


    @Singleton
    @Provides
    fun provideRetrofitBuilder(mainConfigProvider: MainConfigProvider): Retrofit.Builder {
        // As a singleton, every injection shares one mutable builder. It calls provideGson
        // directly, which gives it a Gson configured the same way but separate from the injected
        // one. The base URL resource is formatted with the config's stage.
        val androidConfig = mainConfigProvider.mainConfig.android
        return Retrofit.Builder()
                .baseUrl(context.getString(R.string.x_nm_url_with_stage, androidConfig.stage))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(GsonConverterFactory.create(provideGson()))
    }
}
