/*
 * Wires OptantsApi to its own OkHttp client under the @Optant qualifier. The client reuses the
 * @Location header map but takes the GDPR connect, read and write timeouts from the main config.
 * Unlike the location client, it has no gzip interceptor. provideOptantsApi asks for the @Optant
 * client, so Dagger builds it before setting it on the injected Retrofit.Builder.
 */
package io.vallelin.networkmodule.dagger.module

import dagger.Module
import dagger.Provides
import io.vallelin.common.config.DroidConfig
import io.vallelin.networkmodule.dagger.annotation.Body
import io.vallelin.networkmodule.dagger.annotation.Header
import io.vallelin.networkmodule.dagger.annotation.Location
import io.vallelin.networkmodule.dagger.annotation.Optant
import io.vallelin.networkmodule.network.DataUsageInterceptor
import io.vallelin.networkmodule.network.mainconfig.MainConfigProvider
import io.vallelin.networkmodule.network.optant.OptantsApi
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.io.IOException
import java.util.concurrent.TimeUnit

@Module
class OptantModule {

    @Provides
    @Optant
    fun provideOptantOkHttpClient(@Location headerMap: Map<String, String>,
                                  @Header headerLoggingInterceptor: HttpLoggingInterceptor,
                                  @Body bodyLoggingInterceptor: HttpLoggingInterceptor,
                                  dataUsageInterceptor: DataUsageInterceptor,
                                  mainConfigProvider: MainConfigProvider
    ): OkHttpClient {

        // The config is read once at build time, so the three GDPR timeouts stay fixed for this
        // client. They are used as seconds, and zero disables a timeout.
        val droidConfig: DroidConfig = mainConfigProvider.getMainConfig().android

        // The body logger runs first among the application interceptors, so it logs the request
        // before the data-usage step and the added headers. The header logger is a network
        // interceptor and sees the final request.
        return OkHttpClient.Builder()
            .addInterceptor(bodyLoggingInterceptor)
            .addNetworkInterceptor(headerLoggingInterceptor)
            .addInterceptor(dataUsageInterceptor)
            .addInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {

                    val original = chain.request()
                    val builder = original.newBuilder()

                    //headers
                    for ((key, value) in headerMap) {
                        // Each entry is appended, so a header that the request already carries
                        // ends up sent twice.
                        builder.addHeader(key, value)
                    }

                    val request = builder.build()
                    return chain.proceed(request)
                }
            })
            .connectTimeout(droidConfig.getGdprConnectTimeout().toLong(), TimeUnit.SECONDS)
            .readTimeout(droidConfig.getGdprReadTimeout().toLong(), TimeUnit.SECONDS)
            .writeTimeout(droidConfig.getGdprWriteTimeout().toLong(), TimeUnit.SECONDS)
            .build()

    }

    @Provides
    fun provideOptantsApi(retrofitBuilder: Retrofit.Builder,
                          @Optant okHttpClient: OkHttpClient): OptantsApi =
            retrofitBuilder.client(okHttpClient)
                    .build()
                    .create(OptantsApi::class.java)
}
