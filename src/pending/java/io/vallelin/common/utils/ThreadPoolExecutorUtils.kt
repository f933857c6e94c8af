@file:JvmName("ThreadPoolExecutorUtils")

package io.vallelin.common.utils

import java.util.concurrent.Callable
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Extension helper function for [ThreadPoolExecutor]'s
 * that encapsulates calling and the respective [Runnable]
 * with `execute`.
 */
 inline fun ThreadPoolExecutor.callAndExec(crossinline action: () -> Unit) {
	execute { Callable { action() }.call() }
}

/**
 * Helper function for [ThreadPoolExecutor]'s that allows
 * for checking if the executor is currently alive for use
 * of executing runnable actions.
 */
fun ThreadPoolExecutor.isCurrentlyAlive() = isTerminating.not() && isShutdown.not() && isTerminated.not()

/**
 * Generate a [ThreadPoolExecutor] to be used when needing
 * to fire off intermittent async processes.
 */
fun provideThreadPoolExecutor() = ThreadPoolExecutor(
		/*
		 * Core pool size!
		 */
		Runtime.getRuntime().availableProcessors() * 2,
		/*
		 * Maximum pool size!
		 */
		Runtime.getRuntime().availableProcessors() * 2,
		/*
		 * KeepAliveTime
		 */
		5,
		/*
		 * Unit
		 */
		TimeUnit.SECONDS,
		/*
		 * Work Queue
		 */
		LinkedBlockingQueue<Runnable>()
)
