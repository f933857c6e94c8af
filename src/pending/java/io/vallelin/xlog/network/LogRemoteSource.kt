/*
 * Fulfils the log contract by wrapping each payload in its request type and passing it straight to
 * one of two APIs.
 */
package io.vallelin.xlog.network

import io.vallelin.xlog.data.BatchedLogRequest
import io.vallelin.xlog.data.ExceptionBody
import io.vallelin.xlog.data.LogBody
import io.vallelin.xlog.data.LogRequest
import io.vallelin.xlog.network.exception.ExceptionApi
import io.vallelin.xlog.network.log.LogApi
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.Response

open class LogRemoteSource constructor(val exceptionApi: ExceptionApi, private val logApi: LogApi) : LogDataSource {

    /**
     * Batched and single logs both go through logApi; only exceptions use exceptionApi.
     */
    override fun sendLogs(convertedLogBodies: String): Observable<Response<Void>> =
            logApi.sendLogs(BatchedLogRequest(convertedLogBodies))

    override fun sendExceptions(logRequestBody: String): Observable<Response<Void>> =
            exceptionApi.sendExceptions(ExceptionBody(logRequestBody))

    /**
     * Callers see only completion or error here, not the Response.
     */
    override fun sendLog(log: LogBody): Completable = logApi.sendLog(LogRequest(log))

}
