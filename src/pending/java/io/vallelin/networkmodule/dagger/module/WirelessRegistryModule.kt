/*
 * Builds a separate stack for WirelessRegistryApi: its own OkHttp client and its own
 * Retrofit.Builder, both under @WirelessRegistry. Neither the unqualified builder nor the
 * main-config timeouts apply here. The API provider joins the two qualified bindings.
 */
package io.vallelin.networkmodule.dagger.module

import android.content.Context
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import io.vallelin.networkmodule.R
import io.vallelin.networkmodule.dagger.annotation.Body
import io.vallelin.networkmodule.dagger.annotation.Header
import io.vallelin.networkmodule.dagger.annotation.WirelessRegistry
import io.vallelin.networkmodule.network.DataUsageInterceptor
import io.vallelin.networkmodule.network.wirelessregistry.WirelessRegistryApi
import io.vallelin.networkmodule.utils.GzipRequestInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class WirelessRegistryModule {

    @Provides
    @WirelessRegistry
    fun provideWirelessOkHttpClient(@Header headerLoggingInterceptor: HttpLoggingInterceptor,
                                    @Body bodyLoggingInterceptor: HttpLoggingInterceptor,
                                    dataUsageInterceptor: DataUsageInterceptor,
                                    gzipRequestInterceptor: GzipRequestInterceptor): OkHttpClient {
        // No timeouts are set, so OkHttp's defaults apply, and no header map is added. The body
        // logger still runs before the gzip and data-usage interceptors.
        return OkHttpClient.Builder()
                .addInterceptor(bodyLoggingInterceptor)
                .addNetworkInterceptor(headerLoggingInterceptor)
                .addInterceptor(gzipRequestInterceptor)
                .addInterceptor(dataUsageInterceptor)
                .build()
    }

    @Provides
    @WirelessRegistry
    fun provideWirelessRegistryRetrofitBuilder(context: Context): Retrofit.Builder {

        // With this Gson, NaN and infinite numbers are written out instead of raising an
        // exception, and characters such as < > & stay unescaped in the JSON.
        val gson = GsonBuilder()
                .serializeSpecialFloatingPointValues()
                .disableHtmlEscaping()
                .create()

        // The base URL comes from a string resource. createAsync makes the Rx calls use OkHttp's
        // asynchronous enqueue, so they do not block the subscribing thread.
        return Retrofit.Builder()
                .baseUrl(context.getString(R.string.x_nm_wr_url))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(GsonConverterFactory.create(gson))

    }

    @Provides
    fun provideWirelessRegistryApi(@WirelessRegistry retrofitBuilder: Retrofit.Builder,
                                   @WirelessRegistry okHttpClient: OkHttpClient): WirelessRegistryApi =
            retrofitBuilder.client(okHttpClient)
                    .build()
                    .create(WirelessRegistryApi::class.java)
}
