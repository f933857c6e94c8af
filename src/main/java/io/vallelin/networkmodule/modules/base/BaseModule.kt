package io.vallelin.networkmodule.modules.base

import com.google.gson.Gson
import io.vallelin.networkmodule.data.OkHttpTimeouts
import io.vallelin.networkmodule.modules.SharedModule
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds one Retrofit API on [retrofitBaseUrl]: OkHttp with the shared logging interceptors, the
 * settings' interceptors, gzip when [shouldEncode], the header map and the timeouts (ms).
 */
abstract class BaseModule<T>(val module: SharedModule,
                             val retrofitBaseUrl: String,
                             val networkTimeouts: OkHttpTimeouts,
                             val shouldEncode: Boolean,
                             val gson: Gson) {

    abstract fun provideApiClassType(): Class<T>

    open fun provideHeaderMap(): Map<String, String?> = module.encodedMapHeader

    open fun provideRetrofitBuilder(): Retrofit.Builder = getDefaultRetrofitBuilder()

    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
            .addInterceptor(module.provideBodyInterceptor())
            .addNetworkInterceptor(module.provideHeaderInterceptor())
            .apply {
                module.interceptors.forEach { addInterceptor(it) }
                if (shouldEncode) addInterceptor(module.gzipInterceptor)
            }
            .addInterceptor { chain ->
                chain.request().newBuilder()
                        .apply { provideHeaderMap().forEach { (name, value) -> if (value != null) header(name, value) } }
                        .build()
                        .let(chain::proceed)
            }
            .readTimeout(networkTimeouts.readTimeout, TimeUnit.MILLISECONDS)
            .writeTimeout(networkTimeouts.writeTimeout, TimeUnit.MILLISECONDS)
            .connectTimeout(networkTimeouts.connectTimeout, TimeUnit.MILLISECONDS)
            .build()

    fun getDefaultRetrofitBuilder(): Retrofit.Builder = Retrofit.Builder()
            .baseUrl(retrofitBaseUrl)
            .client(provideOkHttpClient())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))

    val api: T by lazy { provideRetrofitBuilder().build().create(provideApiClassType()) }
}
