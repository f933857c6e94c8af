/*
 * Holds shared, lazily created interceptors and the list to install; that list contains only the
 * API call recorder, while the gzip interceptor is built separately when first read.
 */
package io.vallelin.locs.interceptors

import android.content.Context
import android.net.ConnectivityManager
import okhttp3.Interceptor

object InterceptorsManager {

    val apiCallEntityInterceptor: ApiCallEntityInterceptor by lazy {
        ApiCallEntityInterceptor()
    }

    val gzipRequestInterceptor: GzipRequestInterceptor by lazy {
        GzipRequestInterceptor()
    }

    val interceptors: List<Interceptor> by lazy {
        listOf(
            apiCallEntityInterceptor
        )
    }


    /**
     * Asks ConnectivityManager whether the currently active network is metered.
     */
    internal fun isActiveNetworkMetered(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.isActiveNetworkMetered
    }
}
