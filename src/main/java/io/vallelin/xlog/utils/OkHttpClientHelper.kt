/*
 * Assembles the SDK's OkHttp client from logging interceptors, remote-config and caller
 * interceptors, remote timeouts and a final header-stamping interceptor. Application interceptors
 * run in the order added. The body logger, added first, therefore sees each request before the API
 * key header exists. The header logger is a network interceptor, so it sees the stamped request.
 */
package io.vallelin.xlog.utils

import io.vallelin.xlog.config.RemoteConfig
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

internal object OkHttpClientHelper {

    const val KEY_API = "x-api-key"
    const val KEY_DATA_ENC = "x-data-enc"

    /**
     * Hands each interceptor to the builder method passed in, so one helper serves both
     * application and network lists.
     */
    fun addInterceptorList(
        list: List<Interceptor>,
        add: (Interceptor) -> OkHttpClient.Builder
    ) {
        if (list.isNotEmpty()) {
            list.forEach { add(it) }
        }
    }

    /**
     * Each timeout is set only when present; a null timeoutSettings leaves all three at OkHttp's
     * defaults. A readTimeout of 30 with unit SECONDS gives a 30-second read timeout.
     */
    fun addRemoteTimeoutFields(builder: OkHttpClient.Builder, remoteConfig: RemoteConfig) {
        remoteConfig.configSettings.timeoutSettings?.run {
            readTimeout?.let { builder.readTimeout(it.toLong(), timeUnit) }
            writeTimeout?.let { builder.writeTimeout(it.toLong(), timeUnit) }
            connectTimeout?.let { builder.connectTimeout(it.toLong(), timeUnit) }
        }
    }

    fun buildOkHttpClient(
        headerLoggingInterceptor: HttpLoggingInterceptor,
        bodyLoggingInterceptor: HttpLoggingInterceptor,
        remoteConfig: RemoteConfig,
        interceptorList: List<Interceptor> = emptyList(),
        networkInterceptorList: List<Interceptor> = emptyList(),
        apiKey: String,
        shouldEncryptData: Boolean = false
    ): OkHttpClient {

        return OkHttpClient.Builder()
            .addInterceptor(bodyLoggingInterceptor)
            .addNetworkInterceptor(headerLoggingInterceptor)
            .apply {
                // Remote-config interceptors are added before caller ones and therefore run
                // earlier.
                addInterceptorList(remoteConfig.configSettings.interceptors, this::addInterceptor)
                addInterceptorList(interceptorList, this::addInterceptor)
                addInterceptorList(networkInterceptorList, this::addNetworkInterceptor)
                addRemoteTimeoutFields(this, remoteConfig)
            }
            .addInterceptor { chain ->
                chain.request()
                    .newBuilder()
                    .apply {
                        // addHeader appends rather than replaces, so a request already carrying
                        // x-api-key ends up with two values.
                        addHeader(KEY_API, apiKey)
                        if (shouldEncryptData) {
                            // The value is the literal "true"; when encryption is off, the header
                            // is omitted rather than sent as "false".
                            addHeader(KEY_DATA_ENC, shouldEncryptData.toString())
                        }
                    }
                    .run(Request.Builder::build)
                    .let(chain::proceed)
            }
            .retryOnConnectionFailure(remoteConfig.configSettings.retryEnabled)
            .build()
    }
}
