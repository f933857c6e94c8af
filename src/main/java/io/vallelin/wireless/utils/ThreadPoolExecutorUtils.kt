@file:JvmName("ThreadPoolExecutorUtils")

package io.vallelin.wireless.utils

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

fun provideThreadPoolExecutor(): ThreadPoolExecutor {
    // Core and maximum size are both twice the processor count, so 4 cores give 8 threads. The
    // queue is unbounded, so tasks wait in it instead of adding threads.
    return ThreadPoolExecutor(
        Runtime.getRuntime().availableProcessors() * 2,
        Runtime.getRuntime().availableProcessors() * 2,
        5, TimeUnit.SECONDS,
        LinkedBlockingQueue()
    )
}

fun ThreadPoolExecutor.callAndExec(
    action: () -> Unit
) {
    execute { action.invoke() }
}

/**
 * False as soon as shutdown starts, even while queued tasks still finish.
 */
fun ThreadPoolExecutor.isCurrentlyAlive(): Boolean {
    return !isTerminating &&
            !isShutdown &&
            !isTerminated
}
