/*
 * Records one database row per outgoing OkHttp request, holding its URL, the current time in
 * milliseconds and the request body's size, then passes the request on unchanged.
 */
package io.vallelin.locs.interceptors

import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.utils.DbHelper
import io.vallelin.locs.utils.ThreadUtils
import io.vallelin.persistence.db.entity.ApiCallEntity
import java.util.Calendar
import okhttp3.Interceptor
import okhttp3.Response

class ApiCallEntityInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        ThreadUtils.execute {
            val context = ContextProvider.applicationContext

            val request = chain.request()
            // Both counters stay 0 when the request has no body; OkHttp's contentLength() can
            // return -1 when the size is unknown.
            var inboundBytes: Long? = 0
            var outboundBytes: Long? = 0

            request.body()?.let {
                // The size goes into only one counter: inbound on a metered active network,
                // outbound otherwise.
                if (InterceptorsManager.isActiveNetworkMetered(context))
                    inboundBytes = it.contentLength()
                else
                    outboundBytes = it.contentLength()
            }

            /* db insert */
            DbHelper.getInstance(context).apiCallDao().insert(
                ApiCallEntity(request.url().toString(),
                    Calendar.getInstance().timeInMillis,
                    inboundBytes!!, outboundBytes!!))
        }

        // The request is forwarded as read, so later interceptors see it unmodified.
        return chain.proceed(chain.request())
    }
}
