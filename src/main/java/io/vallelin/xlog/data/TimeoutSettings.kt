package io.vallelin.xlog.data

import java.util.concurrent.TimeUnit

/**
 * Timeout settings
 *
 * @property readTimeout [Long]
 * @property writeTimeout [Long]
 * @property connectTimeout [Long]
 * @property timeUnit [TimeUnit]
 * @constructor
 */
data class TimeoutSettings(
    val readTimeout: Long? = null,
    val writeTimeout: Long? = null,
    val connectTimeout: Long? = null,
    val timeUnit: TimeUnit = TimeUnit.SECONDS
)
