package io.vallelin.xlog.utils

import java.util.concurrent.TimeUnit

/**
 * The clock of LogRepository.
 */
open class TimeHelper {
    open fun getCurrentTimeInMillis(): Long = System.currentTimeMillis()

    open fun convertSecondsToMillis(seconds: Long): Long = TimeUnit.SECONDS.toMillis(seconds)
}
