/*
 * Fixed-size thread pool whose shared instance is created lazily on first access.
 */
package io.vallelin.locs.initialize

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

@SuppressWarnings("WeakerAccess")
open class ValleLinWorkManagerExecutor(
    // Defaults to one less than the available processors, kept between 2 and 4
    corePoolSize: Int = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4))
) : ThreadPoolExecutor(
    corePoolSize, corePoolSize,
    0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>()
) {

    companion object {
        internal val valleLinWorkManagerExecutor: ValleLinWorkManagerExecutor by lazy { ValleLinWorkManagerExecutor() }
    }

    @Synchronized @SuppressWarnings("DEPRECATION")
    fun removeAndPurge() {
        // Drops every queued task that has not started, while running tasks keep going. purge then
        // clears cancelled futures. The queue is unbounded, so extra tasks wait there instead of
        // adding threads.
        queue.forEach { remove(it) }
        purge()
    }
}
