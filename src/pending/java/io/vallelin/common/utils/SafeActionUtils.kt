@file:JvmName("SafeActionUtils")

package io.vallelin.common.utils

import io.vallelin.xlog.XLog

import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException

import unnamed.azd

/**
 * Try catch helper function that runs the given action and
 * logs any [Throwable] it throws as a warning.
 */
inline fun tryCatchThrowable(action: () -> Unit) {
	try {
		action()
	} catch (throwable: Throwable) {
		XLog.w(throwable)
	}
}

/**
 * Try catch helper function for actions that await the
 * completion of asynchronous work.
 *
 * @param emitter the [azd] that allows
 * for emitting any [ExecutionException], [InterruptedException]
 * or [TimeoutException] thrown by the action.
 *
 * @param action to be executed within the [tryCatchTasksAwait]
 * implementation.
 *
 * @return `true` is all went well with the respective
 * [tryCatchTasksAwait] snippet and its functionality.
 */
inline fun <T> tryCatchTasksAwait(
		emitter: azd<T>,
		action: () -> Unit
) = try {
	action()
	true
} catch (executionException: ExecutionException) {
	emitter.a(executionException)
	false
} catch (interruptedException: InterruptedException) {
	emitter.a(interruptedException)
	false
} catch (timeoutException: TimeoutException) {
	emitter.a(timeoutException)
	false
}
