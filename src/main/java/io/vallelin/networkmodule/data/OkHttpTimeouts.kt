package io.vallelin.networkmodule.data

/**
 * OkHttp timeouts in milliseconds.
 */
data class OkHttpTimeouts(val readTimeout: Long, val writeTimeout: Long, val connectTimeout: Long)
