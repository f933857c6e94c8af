/*
 * Measures HTTP traffic size for a data-usage repository. Each call to handleRequestAndResponse
 * builds a stream of PacketSize and hands it to observePacketSize. The stream emits one
 * RequestSize or ResponseSize, timestamped when subscribe runs, and then completes.
 */
package io.vallelin.networkmodule.network

import io.vallelin.networkmodule.network.log.DataUsageRepository
import java.util.Date
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import unnamed.azg
import unnamed.azi
import unnamed.azo

class DataUsageInterceptor(
        val dataUsageRepository: DataUsageRepository
) : Interceptor {

    /**
     * Forwards the request unchanged and returns the downstream response; no measurement happens
     * here.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }

    /**
     * Only one side is reported per call: the request when it has a body, otherwise the response.
     */
    fun handleRequestAndResponse(request: Request, response: Response) {
        dataUsageRepository.observePacketSize(
                if (isEligibleRequest(request)) {
                    measuredRequestDataObservable(request)
                } else {
                    measuredResponseDataObservable(response)
                }
        )
    }

    fun isEligibleRequest(request: Request): Boolean =
            request.body() != null

    fun measuredRequestDataObservable(request: Request): azo<PacketSize> = azo.a(object : azg<PacketSize> {
        override fun subscribe(it: azi<in PacketSize>) {
            with(request) {
                val requestBodySize = body()?.contentLength() ?: 0L //Size of request body in bytes
                val requestHeadersSize = headers().size().toLong() //Number of header name/value pairs

                // Example: a 120-byte body with 5 header pairs gives a RequestSize of 125.
                it.onNext(
                        PacketSize.RequestSize(
                                Date().time,
                                requestBodySize + requestHeadersSize
                        )
                )
            }
            // onComplete follows the single onNext, so each subscription yields one value.
            it.onComplete()
        }
    })

    fun measuredResponseDataObservable(response: Response): azo<PacketSize> = azo.a(object : azg<PacketSize> {
        override fun subscribe(it: azi<in PacketSize>) {
            with(response) {
                // A response without a body counts as 0.
                val responseSize = body()?.contentLength() ?: 0L

                it.onNext(
                        PacketSize.ResponseSize(
                                Date().time,
                                responseSize
                        )
                )

            }
            it.onComplete()
        }
    })
}
