/*
 * Builds the IPv4 API client from a dedicated OkHttp client and a Retrofit builder whose base URL
 * comes straight from the android config, then joins them in provideIpv4Api. The client logs and
 * runs the data-usage interceptor but adds no default headers, so no API key is sent. It uses the
 * ipv4-specific timeouts rather than the general ones.
 */
package io.vallelin.networkmodule.dagger.module

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import io.vallelin.networkmodule.dagger.annotation.Body
import io.vallelin.networkmodule.dagger.annotation.Header
import io.vallelin.networkmodule.dagger.annotation.Ipv4
import io.vallelin.networkmodule.network.DataUsageInterceptor
import io.vallelin.networkmodule.network.ipv4.Ipv4Api
import io.vallelin.networkmodule.network.mainconfig.MainConfigProvider

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class Ipv4Module {


    @Provides
    @Ipv4
    fun provideIpv4OkHttpClient(@Header headerLoggingInterceptor: HttpLoggingInterceptor,
                                @Body bodyLoggingInterceptor: HttpLoggingInterceptor,
                                dataUsageInterceptor: DataUsageInterceptor,
                                mainConfigProvider: MainConfigProvider): OkHttpClient {
        val droidConfig = mainConfigProvider.mainConfig.android

        // Header logging is a network interceptor, so it runs after the data-usage interceptor,
        // while body logging runs before it.
        return OkHttpClient.Builder()
                .addInterceptor(bodyLoggingInterceptor)
                .addNetworkInterceptor(headerLoggingInterceptor)
                .addInterceptor(dataUsageInterceptor)
                .connectTimeout(droidConfig.ipv4ConnectTimeout.toLong(), TimeUnit.SECONDS)
                .readTimeout(droidConfig.ipv4ReadTimeout.toLong(), TimeUnit.SECONDS)
                .writeTimeout(droidConfig.ipv4WriteTimeout.toLong(), TimeUnit.SECONDS)
                .build()
    }


    @Provides
    @Ipv4
    fun provideIpv4RetrofitBuilder(mainConfigProvider: MainConfigProvider, gson: Gson): Retrofit.Builder {
        val androidConfig = mainConfigProvider.mainConfig.android
        return Retrofit.Builder()
                .baseUrl(androidConfig.ipv4Url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(GsonConverterFactory.create(gson))
    }


    @Provides
    fun provideIpv4Api(@Ipv4 retrofitBuilder: Retrofit.Builder,
                       @Ipv4 okHttpClient: OkHttpClient): Ipv4Api {
        return retrofitBuilder
                .client(okHttpClient)
                .build()
                .create(Ipv4Api::class.java)
    }

}
