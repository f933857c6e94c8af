package io.vallelin.locs.utils

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Utility extension function to execute [action] on an instance of [ThreadPoolExecutor]
 *
 * @param action to execute on thread-pool
 */
inline fun ThreadPoolExecutor.callExec(crossinline action: () -> Unit) {
    // Wraps action in a Runnable for execute. A shut-down pool rejects the task with
    // RejectedExecutionException, so callers can check isCurrentlyAlive first.
    execute { action() }
}

/**
 * Util function to check if thread-pool currently alive or not
 *
 * @return true if alive, false otherwise
 */
inline val ThreadPoolExecutor.isCurrentlyAlive: Boolean
    get() = !isTerminating && !isShutdown && !isTerminated

/**
 * Provides with [ThreadPoolExecutor] with number of cores multiplied by 2, keep-alive of 5
 * seconds and a queue to store [Runnable] tasks
 */
fun provideWithThreadPoolExecutor(): ThreadPoolExecutor =
        ThreadPoolExecutor(Runtime.getRuntime().availableProcessors() * 2,
                Runtime.getRuntime().availableProcessors() * 2,
                5L,
                TimeUnit.SECONDS,
                LinkedBlockingQueue())
