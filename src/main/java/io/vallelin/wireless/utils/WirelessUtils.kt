/*
 * Converts a timestamp counted from device boot, in microseconds or nanoseconds, into Unix epoch
 * milliseconds.
 */
package io.vallelin.wireless.utils

import android.os.SystemClock
import java.util.concurrent.TimeUnit

fun convertTimestampMicroSinceBootToUnixMillis(timestamp: Long): Long {
    return convertTimestampSinceBootToUnixMillis(timestamp,
        TimeUnit.MICROSECONDS
    )
}

fun convertTimestampNanoSinceBootToUnixMillis(timestamp: Long): Long {
    return convertTimestampSinceBootToUnixMillis(timestamp,
        TimeUnit.NANOSECONDS
    )
}

fun convertTimestampSinceBootToUnixMillis(timestamp: Long, timeUnit: TimeUnit): Long {
    // The offset is the wall-clock time at boot, recomputed on each call: wall 5000 ms and 1000 ms
    // since boot give offset 4000.
    val offset: Long = System.currentTimeMillis() - SystemClock.elapsedRealtime()
    return timeUnit.toMillis(timestamp) + offset
}
