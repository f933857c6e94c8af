/*
 * Extensions and a factory for ThreadPoolExecutor: a check that the pool is not shutting down or
 * shut down, a runner for a Unit action, and a fixed-size pool builder.
 */
@file:JvmName("ThreadPoolExecutorUtils")

package io.vallelin.locs.common.utils

import java.util.concurrent.Callable
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit


fun ThreadPoolExecutor.isCurrentlyAlive(): Boolean {
    return !(this.isTerminating || this.isShutdown ||
            this.isTerminated)
}


fun ThreadPoolExecutor.callAndExec(action: () -> Unit) {
    execute { Callable { action() }.call() }
}


fun provideThreadPoolExecutor(): ThreadPoolExecutor {
    // With 4 processors the pool gets 8 core and 8 maximum threads.
    val cores = Runtime.getRuntime().availableProcessors()

    return ThreadPoolExecutor(cores * 2, cores * 2, 5L,
            TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>())
}
