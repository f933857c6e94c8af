/*
 * Declares a Retrofit endpoint that posts an ExceptionBody to sdk-logs and emits the raw response,
 * which has no body.
 */
package io.vallelin.xlog.network.exception

import io.vallelin.xlog.data.ExceptionBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.Observable

interface ExceptionApi {

    @POST("sdk-logs")
    fun sendExceptions(@Body exceptionBody: ExceptionBody): Observable<Response<Void>>

}
