/*
 * Gzip-compresses request bodies. intercept lets requests with no body or an existing
 * Content-Encoding header pass untouched, hands the raw body to beforeCompression, then swaps in
 * forceContentLength(gzip(body)) with Content-Encoding set to gzip.
 */
package io.vallelin.locs.interceptors

import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import okio.BufferedSink
import okio.GzipSink
import okio.Okio

class GzipRequestInterceptor(
        val beforeCompression: (requestBody: RequestBody?) -> Unit = {}
) : Interceptor {
    // Writes the whole body into memory once so its size is known; for 1,000 buffered bytes
    // contentLength() returns 1000 instead of -1.
    internal fun forceContentLength(requestBody: RequestBody?): RequestBody {
        val buffer = Buffer()
        requestBody?.writeTo(buffer)

        return object : RequestBody() {
            override fun contentLength() = buffer.size()
            override fun contentType() = requestBody?.contentType()

            override fun writeTo(sink: BufferedSink) {
                // snapshot() copies the bytes without draining the buffer, so this body can be
                // written more than once.
                sink.write(buffer.snapshot())
            }
        }
    }

    internal fun gzip(body: RequestBody?): RequestBody {

        return object : RequestBody() {
            override fun contentType() = body?.contentType()

            override fun contentLength() = -1L    /* Can't measure compressed size */

            override fun writeTo(sink: BufferedSink) {
                if (body != null) {
                    val gzipSink = Okio.buffer(GzipSink(sink))
                    body.writeTo(gzipSink)
                    // Closing writes the gzip trailer; without it the compressed stream would be
                    // cut short.
                    gzipSink.close()
                }
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val originalRequest = chain.request()
        if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) { /* No req body or already compressed */
            return chain.proceed(originalRequest)
        }

        val requestBody = originalRequest.body()
        beforeCompression(requestBody)  /* callback prior to compression */
        
        val compressedRequest = originalRequest.newBuilder()
            .header("Content-Encoding", "gzip")
            .method(originalRequest.method(), forceContentLength(gzip(requestBody)))
            .build()

        return chain.proceed(compressedRequest)
    }
}
