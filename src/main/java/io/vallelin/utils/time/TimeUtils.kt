package io.vallelin.utils.time

import android.os.SystemClock
import java.util.concurrent.TimeUnit

/**
 * Converts a timestamp in microseconds since boot to Unix time in milliseconds.
 * Unix Time / Epoch Time / POSIX Time is the number of seconds that have elapsed since
 * January 1, 1970 (midnight UTC/GMT), not counting leap seconds.
 */
fun convertTimestampMicroSinceBootToUnixMillis(timestampInMicroSinceBoot: Long) : Long =
    convertTimestampSinceBootToUnixMillis(timestampInMicroSinceBoot, TimeUnit.MICROSECONDS)

/**
 * Boot time is estimated as wall clock minus elapsed realtime. With now 1,000,000 ms, elapsed
 * 200,000 ms and 50,000,000,000 ns since boot, the result is 800,000 + 50,000 = 850,000 ms.
 */
fun convertTimestampNanoSinceBootToUnixMillis(timestampInNanoSinceBoot: Long) : Long =
    convertTimestampSinceBootToUnixMillis(timestampInNanoSinceBoot, TimeUnit.NANOSECONDS)

/**
 * Gives the same result as convertTimestampNanoSinceBootToUnixMillis.
 */
fun convertTimestampNanoToUnixTimeInMillis(timestampInNanoSinceBoot: Long): Long {
    val boottime = System.currentTimeMillis() - SystemClock.elapsedRealtime()
    return boottime + TimeUnit.NANOSECONDS.toMillis(timestampInNanoSinceBoot)
}

fun convertTimestampSinceBootToUnixMillis(timestampInSinceBoot: Long, timeUnit: TimeUnit) : Long {
    // Re-read on every call, so a change of the wall clock shifts later results.
    val boottime = System.currentTimeMillis() - SystemClock.elapsedRealtime()
    return boottime + timeUnit.toMillis(timestampInSinceBoot)
}
