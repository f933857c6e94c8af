/*
 * Provides SettingsApi through an OkHttp client bound under @Setting. The client adds the @Setting
 * header map to every request and uses the general connect, read and write timeouts from the main
 * config. It has no gzip interceptor. provideSettingsApi asks for the qualified client, so Dagger
 * builds it first and sets it on the injected Retrofit.Builder.
 */
package io.vallelin.networkmodule.dagger.module

import dagger.Module
import dagger.Provides
import io.vallelin.common.config.DroidConfig
import io.vallelin.networkmodule.dagger.annotation.Body
import io.vallelin.networkmodule.dagger.annotation.Header
import io.vallelin.networkmodule.dagger.annotation.Setting
import io.vallelin.networkmodule.network.DataUsageInterceptor
import io.vallelin.networkmodule.network.mainconfig.MainConfigProvider
import io.vallelin.networkmodule.network.setting.SettingsApi
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.io.IOException
import java.util.concurrent.TimeUnit

@Module
class SettingsModule {

    @Provides
    @Setting
    fun provideSettingsOkHttpClient(@Setting headerMap: Map<String, String>,
                                    @Header headerLoggingInterceptor: HttpLoggingInterceptor,
                                    @Body bodyLoggingInterceptor: HttpLoggingInterceptor,
                                    dataUsageInterceptor: DataUsageInterceptor,
                                    mainConfigProvider: MainConfigProvider): OkHttpClient {

        // The config is read only here, so changing the timeouts later needs a new client. The
        // values are seconds, and zero means no limit.
        val droidConfig: DroidConfig = mainConfigProvider.getMainConfig().android

        // Interceptors are added in order, so the body logger records each request before the
        // data-usage step and before the @Setting headers are added. The network-level header
        // logger sees what is actually sent.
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
                            // addHeader keeps any existing value with the same name and adds
                            // another.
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

    @Provides
    fun provideSettingsApi(retrofitBuilder: Retrofit.Builder,
                           @Setting okHttpClient: OkHttpClient): SettingsApi =
            retrofitBuilder.client(okHttpClient)
                    .build()
                    .create(SettingsApi::class.java)
}
