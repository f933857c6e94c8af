/*
 * Builds the Retrofit service used to upload exceptions. An OkHttpClient qualified @Exception
 * chains logging, gzip and header interceptors. A Retrofit builder qualified @Exception takes its
 * base URL from a resource formatted with the environment. provideLogApi joins the two.
 * Application interceptors run in the order added: body logging, then gzip, then the header step.
 * The header logger is a network interceptor, so it runs after all of them and sees the final
 * request.
 */
package io.vallelin.xlog.di.module

import android.content.Context
import dagger.Module
import dagger.Provides
import io.vallelin.xlog.R
import io.vallelin.xlog.XLogger
import io.vallelin.xlog.config.RemoteConfig
import io.vallelin.xlog.di.annotation.Body
import io.vallelin.xlog.di.annotation.Exception
import io.vallelin.xlog.di.annotation.Header
import io.vallelin.xlog.network.GzipRequestInterceptor
import io.vallelin.xlog.network.exception.ExceptionApi
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class ExceptionNetworkModule {

    /**
     * Unscoped, so each ExceptionApi injection builds a fresh client. Retry on connection failure
     * follows the configured retryEnabled flag.
     */
    @Provides
    @Exception
    fun provideOkhttpClient(@Header headerLoggingInterceptor: HttpLoggingInterceptor,
                            @Body bodyLoggingInterceptor: HttpLoggingInterceptor,
                            remoteConfig: RemoteConfig,
                            gzipRequestInterceptor: GzipRequestInterceptor): OkHttpClient =
            // Add logging on OkhttpClient
            OkHttpClient.Builder()
                    // Add Body interceptor
                    .addInterceptor(bodyLoggingInterceptor)
                    // Add Header interceptor
                    .addNetworkInterceptor(headerLoggingInterceptor)
                    // Gzip request body
                    .addInterceptor(gzipRequestInterceptor)
                    // Add custom interceptor.
                    .addInterceptor(object: Interceptor {
                        // Reads the key from XLogger.getInstance() on every request, not once when
                        // the client is built, so the value current at call time is sent.
                        override fun intercept(chain: Interceptor.Chain): Response {
                            // Requests are immutable, so headers go on a copy made by
                            // newBuilder().
                            val request = chain.request()
                                    .newBuilder()

                            // Add api key as header
                            request.addHeader("x-api-key", XLogger.getInstance().getExceptionApiKey())
                            // Sent on every exception request. The log client in LogNetworkModule
                            // sets only the api key.
                            request.addHeader("x-data-enc", "true")

                            // Passes the rebuilt request, with both headers, down the rest of the
                            // chain.
                            return chain.proceed(request.build())
                        }
                    })
                    // Set connection retry.
                    .retryOnConnectionFailure(remoteConfig.configSettings.retryEnabled)
                    .build()

    /**
     * Retrofit's baseUrl rejects a URL whose path does not end in '/', so the formatted resource
     * must keep that ending. The builder is unscoped, so each call starts a new one.
     */
    @Provides
    @Exception
    fun provideRetrofitBuilder(context: Context, remoteConfig: RemoteConfig): Retrofit.Builder =
            Retrofit.Builder()
                    // Retrieve string from resources and set api environment
                    .baseUrl(context.getString(R.string.base_url, remoteConfig.environment))
                    // RxJava support.
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    // Convert JSON response to POJO.
                    .addConverterFactory(GsonConverterFactory.create())


    /*
     * Provide api dependencies
     * __________________________________________________________________________
     */


    @Provides
    fun provideLogApi(@Exception okHttpClient: OkHttpClient, @Exception retrofitBuilder: Retrofit.Builder): ExceptionApi =
            // Add the okhttp client to the retrofit builder and return the api service.
            retrofitBuilder
                    .client(okHttpClient)
                    .build()
                    .create(ExceptionApi::class.java)
}
