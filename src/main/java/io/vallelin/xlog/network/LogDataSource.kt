/*
 * Contract for shipping logs: batched logs and exceptions go as pre-serialized strings and yield
 * HTTP responses, while single logs only signal completion.
 */
package io.vallelin.xlog.network

import io.vallelin.xlog.data.LogBody
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.Response

interface LogDataSource {
    fun sendLogs(convertedLogBodies: String): Observable<Response<Void>>
    fun sendExceptions(logRequestBody: String): Observable<Response<Void>>
    fun sendLog(log: LogBody): Completable
}
