package io.vallelin.locs.common.utils

import io.vallelin.utils.logging.XLog
import io.reactivex.ObservableEmitter
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException

object SafeActionUtils {

/**
 * When [runSynchronous] is true the action runs unguarded and any throwable propagates;
 * otherwise a throwable is caught and logged at [logLevel].
 */
fun tryCatchThrowable(runSynchronous: Boolean = false, logLevel: Int = 4,
    onCaughtException: (Throwable) -> Unit = {}, action: () -> Unit) {

    if (runSynchronous) {
        action()

    } else {
        try {
            action()
        } catch (e: Throwable) {
            // The throwable is logged and handed to onCaughtException.
            XLog.log(logLevel, e)
            onCaughtException(e)
        }
    }

}

/**
 * Returns true only when action completes. Only ExecutionException, InterruptedException and
 * TimeoutException go to onError; any other exception propagates to the caller.
 */
fun tryCatchTasksAwait(action: () -> Unit, onError: (Throwable) -> Unit): Boolean {
    var isSuccess = false
    @Suppress("SwallowedException")
    try {
        action()
        isSuccess = true
    } catch (e: ExecutionException) {
        onError(e)
    } catch (e: InterruptedException) {
        onError(e)
    } catch (e: TimeoutException) {
        onError(e)
    }
    return isSuccess
}


fun <T> tryCatchTasksAwait(emitter: ObservableEmitter<T>, action: () -> Unit): Boolean {
    // Those three failures are forwarded to the emitter as its error.
    return tryCatchTasksAwait(action, onError = { error -> emitter.onError(error) })
}
}
