package io.vallelin.xlog.di.module

import android.content.Context
import dagger.Module
import dagger.Provides
import io.vallelin.xlog.R
import io.vallelin.xlog.config.RemoteConfig
import io.vallelin.xlog.di.annotation.Body
import io.vallelin.xlog.di.annotation.Header
import io.vallelin.xlog.di.annotation.Log
import io.vallelin.xlog.network.log.LogApi
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class LogNetworkModule {

    /**
     * Unlike the exception client, this one adds no gzip interceptor and no "x-data-enc" header.
     */
    @Provides
    @Log
    fun provideOkhttpClient(@Header headerLoggingInterceptor: HttpLoggingInterceptor,
                            @Body bodyLoggingInterceptor: HttpLoggingInterceptor,
                            remoteConfig: RemoteConfig): OkHttpClient =
            // Add logging on OkhttpClient
            OkHttpClient.Builder()
                    // Add Body interceptor
                    .addInterceptor(bodyLoggingInterceptor)
                    // Add Header interceptor
                    .addNetworkInterceptor(headerLoggingInterceptor)
                    // Add custom interceptor.
                    .addInterceptor(object: Interceptor {
                        // logApiKey is read from RemoteConfig on each request, not once when the
                        // client is built.
                        override fun intercept(chain: Interceptor.Chain): Response {
                            val request = chain.request()
                                    .newBuilder()

                            // Add api key as header
                            request.addHeader("x-api-key", remoteConfig.logApiKey)

                            return chain.proceed(request.build())
                        }
                    })
                    // Set connection retry.
                    .retryOnConnectionFailure(remoteConfig.configSettings.retryEnabled)
                    .build()

    /**
     * The URL is formatted with the configured environment, as for the exception client. The
     * result must end in '/'.
     */
    @Provides
    @Log
    fun provideRetrofitBuilder(context: Context, remoteConfig: RemoteConfig): Retrofit.Builder =
            Retrofit.Builder()
                    // Retrieve string from resources and set api environment
                    .baseUrl(context.getString(R.string.base_log_url, remoteConfig.environment))
                    // RxJava support.
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    // Convert JSON response to POJO.
                    .addConverterFactory(GsonConverterFactory.create())


    /*
     * Provide api dependencies
     * __________________________________________________________________________
     */


    @Provides
    fun provideLogApi(@Log okHttpClient: OkHttpClient, @Log retrofitBuilder: Retrofit.Builder): LogApi =
            // Add the okhttp client to the retrofit builder and return the api service.
            retrofitBuilder
                    .client(okHttpClient)
                    .build()
                    .create(LogApi::class.java)
}
