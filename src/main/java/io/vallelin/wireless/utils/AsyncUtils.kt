package io.vallelin.wireless.utils

import java.util.concurrent.Future

private val backgroundExecutor by lazy { provideThreadPoolExecutor() }

/**
 * Runs [task] on a background thread; a failure of the task is dropped.
 */
fun doAsync(task: () -> Unit): Future<*> = backgroundExecutor.submit {
    try {
        task()
    } catch (ignored: Throwable) {
    }
}
