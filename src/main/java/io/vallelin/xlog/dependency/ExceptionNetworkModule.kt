package io.vallelin.xlog.dependency

import android.content.Context
import io.vallelin.xlog.R
import io.vallelin.xlog.config.RemoteConfig
import io.vallelin.xlog.network.exception.ExceptionApi
import io.vallelin.xlog.utils.OkHttpClientHelper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ExceptionNetworkModule(val context: Context, val remoteConfig: RemoteConfig) {


    /**
     * Built on first access, which also creates the Retrofit builder and OkHttp client, so no
     * network objects exist until the API is first used.
     */
    val exceptionApi: ExceptionApi by lazy {
        exceptionRetrofitBuilder
                .client(exceptionOkHttpClient)
                .build()
                .create(ExceptionApi::class.java)
    }


    val exceptionOkHttpClient: OkHttpClient by lazy {
        // Both logging interceptors are NONE unless vallelin_debug is true.
        OkHttpClientHelper.buildOkHttpClient(provideHeaderInterceptor(context),
                provideBodyInterceptor(context),
                remoteConfig,
                listOf(remoteConfig.configSettings.gzipInterceptor),
                emptyList(),
                remoteConfig.configSettings.exceptionApiKey)
    }


    /**
     * The base URL is filled from the settings' baseUrlDomain and remoteConfig.environment (the
     * API's stage) once, on first access; later changes don't reach this builder.
     */
    val exceptionRetrofitBuilder: Retrofit.Builder by lazy {
        Retrofit.Builder()
                .baseUrl(
                        context.getString(
                                R.string.base_url, remoteConfig.configSettings.baseUrlDomain, remoteConfig.environment))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
    }

}
