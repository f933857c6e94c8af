/*
 * Builds the data-usage API client: a fixed header map, an OkHttp client with the two loggers and
 * a default-header interceptor, and a Retrofit builder for the log base URL. provideDataUsageApi
 * combines the qualified builder and client into a DataUsageApi proxy. Unlike the beacons and IPv4
 * clients, this client does not add DataUsageInterceptor, and unlike the beacons client it has no
 * gzip interceptor. The open class and open API method let a subclass supply a different API.
 */
package io.vallelin.networkmodule.dagger.module

import android.content.Context

import dagger.Module
import dagger.Provides

import io.vallelin.networkmodule.dagger.annotation.Body
import io.vallelin.networkmodule.dagger.annotation.DataUsage
import io.vallelin.networkmodule.dagger.annotation.Header
import io.vallelin.networkmodule.network.log.DataUsageApi
import io.vallelin.networkmodule.network.mainconfig.MainConfigProvider
import io.vallelin.xlog.R

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
open class DataUsageModule {



    @Provides
    @DataUsage
    fun provideHeaderMap(): Map<String, String> {
        // This is a literal key, not the @Location key, so changing the manifest key does not
        // affect these requests.
        return mapOf("x-api-key" to "YOUR_X_LOG_API_KEY")
    }


    @Provides
    @DataUsage
    fun provideOkHttpClient(@DataUsage headerMap: Map<String, String>,
                            @Header headerLoggingInterceptor: HttpLoggingInterceptor,
                            @Body bodyLoggingInterceptor: HttpLoggingInterceptor,
                            mainConfigProvider: MainConfigProvider): OkHttpClient {
        val droidConfig = mainConfigProvider.mainConfig.android

        // Body logging runs first among the application interceptors, so its output never shows
        // the added x-api-key header, while the network header logger does show it.
        return OkHttpClient.Builder()
                .addInterceptor(bodyLoggingInterceptor)
                .addNetworkInterceptor(headerLoggingInterceptor)
                // add default headers
                .addInterceptor { chain ->
                    var request: Request = chain.request()
                    val builder = request.newBuilder()

                    val entryIterator = headerMap.entries.iterator()
                    while (entryIterator.hasNext()) {
                        val entry: Map.Entry<String, String> = entryIterator.next()
                        builder.addHeader(entry.key, entry.value)
                    }

                    request = builder.build()
                    chain.proceed(request)
                }
                .connectTimeout(droidConfig.connectTimeout.toLong(), TimeUnit.SECONDS)
                .readTimeout(droidConfig.readTimeout.toLong(), TimeUnit.SECONDS)
                .writeTimeout(droidConfig.writeTimeout.toLong(), TimeUnit.SECONDS)
                .build()
    }


    @Provides
    @DataUsage
    fun provideDataUsageRetrofitBuilder(context: Context, mainConfigProvider: MainConfigProvider): Retrofit.Builder {
        mainConfigProvider.mainConfig.android
        return Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_log_url, "prod"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(GsonConverterFactory.create())
    }


    @Provides
    open fun provideDataUsageApi(@DataUsage retrofitBuilder: Retrofit.Builder,
                                 @DataUsage okHttpClient: OkHttpClient): DataUsageApi {
        return retrofitBuilder
                .client(okHttpClient)
                .build()
                .create(DataUsageApi::class.java)
    }

}
