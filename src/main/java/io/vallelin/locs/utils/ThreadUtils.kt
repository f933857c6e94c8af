package io.vallelin.locs.utils

import io.vallelin.utils.logging.XLog
import java.util.concurrent.ThreadPoolExecutor

/** Runs the SDK's background actions on one shared pool; a throwable is logged at [logLevel]. */
object ThreadUtils {

    private var executor: ThreadPoolExecutor = provideWithThreadPoolExecutor()

    fun execute(logLevel: Int = 4, action: () -> Unit) {
        val pool = synchronized(this) {
            if (!executor.isCurrentlyAlive) executor = provideWithThreadPoolExecutor()
            executor
        }
        pool.callExec {
            try {
                action()
            } catch (t: Throwable) {
                XLog.log(logLevel, t)
            }
        }
    }
}
