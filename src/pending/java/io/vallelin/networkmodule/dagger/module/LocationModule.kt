/*
 * Builds the OkHttp client and Retrofit service for LocationsApi calls. provideOkHttpClient reads
 * the timeouts from the main config and chains the logging, gzip, data-usage and header
 * interceptors. provideLocationsApi asks for the client under the same @Location qualifier, so
 * Dagger builds the client first and then sets it on the injected Retrofit.Builder.
 */
package io.vallelin.networkmodule.dagger.module

import dagger.Module
import dagger.Provides
import io.vallelin.common.config.DroidConfig
import io.vallelin.networkmodule.dagger.annotation.Body
import io.vallelin.networkmodule.dagger.annotation.Header
import io.vallelin.networkmodule.dagger.annotation.Location
import io.vallelin.networkmodule.network.DataUsageInterceptor
import io.vallelin.networkmodule.network.location.LocationsApi
import io.vallelin.networkmodule.network.mainconfig.MainConfigProvider
import io.vallelin.networkmodule.utils.GzipRequestInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.io.IOException
import java.util.concurrent.TimeUnit

@Module
class LocationModule {

    @Provides
    @Location
    fun provideOkHttpClient(@Location headerMap: Map<String, String>,
                            @Header headerLoggingInterceptor: HttpLoggingInterceptor,
                            @Body bodyLoggingInterceptor: HttpLoggingInterceptor,
                            mainConfigProvider: MainConfigProvider,
                            dataUsageInterceptor: DataUsageInterceptor,
                            gzipRequestInterceptor: GzipRequestInterceptor
                            ): OkHttpClient
    {
        // The config is read once, when the client is built, so later config changes do not affect
        // this client's timeouts. The values are used as seconds, and in OkHttp zero means no
        // timeout.
        val droidConfig: DroidConfig = mainConfigProvider.getMainConfig().android

        // Application interceptors run in the order they are added. The body logger sees the
        // request before the gzip, data-usage and header steps, so its output lacks the headers
        // added below. The header logger is a network interceptor and sees the final request.
        return OkHttpClient.Builder()
                .addInterceptor(bodyLoggingInterceptor)
                .addNetworkInterceptor(headerLoggingInterceptor)
                .addInterceptor(gzipRequestInterceptor)
                .addInterceptor(dataUsageInterceptor)
                .addInterceptor(object : Interceptor {
                    @Throws(IOException::class)
                    override fun intercept(chain: Interceptor.Chain): Response {

                        val original = chain.request()
                        val builder = original.newBuilder()

                        //headers
                        for ((key, value) in headerMap) {
                            // addHeader appends rather than replaces, so a header already on the
                            // original request is sent twice under the same name.
                            builder.addHeader(key, value)
                        }

                        val request = builder.build()
                        return chain.proceed(request)
                    }
                })
                .connectTimeout(droidConfig.getConnectTimeout().toLong(), TimeUnit.SECONDS)
                .readTimeout(droidConfig.getReadTimeout().toLong(), TimeUnit.SECONDS)
                .writeTimeout(droidConfig.getWriteTimeout().toLong(), TimeUnit.SECONDS)
                .build()
    }


    /**
     * client() replaces any client already set on the injected builder before build() creates the
     * service.
     */
    @Provides
    fun provideLocationsApi(retrofitBuilder: Retrofit.Builder,
                            @Location okHttpClient: OkHttpClient): LocationsApi =
            retrofitBuilder.client(okHttpClient)
                    .build()
                    .create(LocationsApi::class.java)
}
