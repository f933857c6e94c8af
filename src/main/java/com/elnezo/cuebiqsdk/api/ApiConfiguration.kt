package com.elnezo.cuebiqsdk.api

import okhttp3.HttpUrl

/**
 * The working environment of the SDK's servers. PRODUCTION calls each server's host over https;
 * DEVELOPMENT sends every call to the server at developmentBaseUrl.
 */
object ApiConfiguration {
    @JvmStatic
    var workingEnvironment: Environment = Environment.PRODUCTION

    @JvmStatic
    var developmentBaseUrl: String = "http://127.0.0.1:8080/"

    /** The root URL that requests for host start from in the working environment. */
    @JvmStatic
    fun baseUrl(host: String): HttpUrl =
            if (workingEnvironment == Environment.PRODUCTION) HttpUrl.get("https://$host/")
            else HttpUrl.get(developmentBaseUrl)
}
