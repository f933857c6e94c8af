/*
 * Builds and drives a fixed-size ThreadPoolExecutor: a lambda-submitting extension, a liveness
 * check and a factory.
 */
package io.vallelin.utils.threads

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

@Suppress("FunctionName")
fun ThreadPoolExecutor.callExec(action: () -> Unit) {
    execute(object : Runnable {
        override fun run() {
            action()
        }
    })
}

fun ThreadPoolExecutor.isCurrentlyAlive() = !isTerminating && !isShutdown && !isTerminated

fun provideWithThreadPoolExecutor(): ThreadPoolExecutor {
    // Core size equals max size, for example 8 threads on 4 cores, and the unbounded queue holds
    // extra tasks instead of rejecting them.
    return ThreadPoolExecutor(
            Runtime.getRuntime().availableProcessors() * 2,
            Runtime.getRuntime().availableProcessors() * 2,
            5, TimeUnit.SECONDS, LinkedBlockingQueue())
}
