/*
 * Builds the beacons API client: a header map holding the @Location API key, an OkHttp client that
 * logs, runs the gzip and data-usage interceptors and stamps those headers on every request, and a
 * Retrofit builder aimed at the stage-specific beacons URL. provideBeaconsApi joins the qualified
 * builder and client and creates the BeaconsApi proxy. The class and that method are open, so a
 * subclass can override how the API is produced. Nothing here is scoped, so each injection builds
 * a new client.
 */
package io.vallelin.networkmodule.dagger.module

import android.content.Context

import dagger.Module
import dagger.Provides

import io.vallelin.networkmodule.R
import io.vallelin.networkmodule.dagger.annotation.Beacons
import io.vallelin.networkmodule.dagger.annotation.Body
import io.vallelin.networkmodule.dagger.annotation.Header
import io.vallelin.networkmodule.dagger.annotation.Location
import io.vallelin.networkmodule.network.DataUsageInterceptor
import io.vallelin.networkmodule.network.beacon.BeaconsApi
import io.vallelin.networkmodule.network.mainconfig.MainConfigProvider
import io.vallelin.networkmodule.utils.GzipRequestInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
open class BeaconsModule {


    @Provides
    @Beacons
    fun provideHeaderMap(@Location apiKey: String): Map<String, String> {
        // HashMap keeps no header order. Only x-api-key is sent, unlike the app-level map, which
        // also sets x-data-enc.
        val headers = HashMap<String, String>()
        headers["x-api-key"] = apiKey
        return headers
    }


    @Provides
    @Beacons
    fun provideOkHttpClient(@Beacons headerMap: Map<String, String>,
                            @Header headerLoggingInterceptor: HttpLoggingInterceptor,
                            @Body bodyLoggingInterceptor: HttpLoggingInterceptor,
                            mainConfigProvider: MainConfigProvider,
                            gzipRequestInterceptor: GzipRequestInterceptor,
                            dataUsageInterceptor: DataUsageInterceptor): OkHttpClient {
        val droidConfig = mainConfigProvider.mainConfig.android
        // Application interceptors run in the order they are added, so the body logger sees the
        // request before the gzip, data-usage and default-header interceptors run. The
        // network-level header logger sees the final request as it goes on the wire.
        return OkHttpClient.Builder()
                .addInterceptor(bodyLoggingInterceptor)
                .addNetworkInterceptor(headerLoggingInterceptor)
                .addInterceptor(gzipRequestInterceptor)
                .addInterceptor(dataUsageInterceptor)
                // add default headers
                .addInterceptor { chain ->
                    var request: Request = chain.request()
                    val builder = request.newBuilder()

                    val entryIterator = headerMap.entries.iterator()
                    while (entryIterator.hasNext()) {
                        val entry: Map.Entry<String, String> = entryIterator.next()
                        // addHeader appends rather than replaces, so a request that already
                        // carries x-api-key ends up with two values for it.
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
    @Beacons
    fun provideBeaconsRetrofitBuilder(context: Context, mainConfigProvider: MainConfigProvider): Retrofit.Builder {
        val androidConfig = mainConfigProvider.mainConfig.android
        return Retrofit.Builder()
                .baseUrl(context.getString(R.string.x_nm_beacons, androidConfig.stage))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(GsonConverterFactory.create())
    }


    @Provides
    open fun provideBeaconsApi(@Beacons retrofitBuilder: Retrofit.Builder,
                               @Beacons okHttpClient: OkHttpClient): BeaconsApi {
        return retrofitBuilder
                .client(okHttpClient)
                .build()
                .create(BeaconsApi::class.java)
    }

}
