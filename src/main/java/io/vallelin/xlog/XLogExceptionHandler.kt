/*
 * Acts as a process-wide uncaught-exception handler that decides, for each crash, whether to log
 * it and whether to pass it on. A crash is logged only when its stack trace mentions the
 * configured crash package. If the trace also mentions a suppressed package, the crash is logged
 * with fullyInitialized false and not forwarded; otherwise it is logged and forwarded to the
 * wrapped default handler. A crash outside the crash package is only forwarded. The companion
 * lazily creates a single instance, and reinitialize swaps its fields under a lock.
 */
package io.vallelin.xlog

import android.util.Log
import io.vallelin.xlog.data.ConfigSettings
import io.vallelin.xlog.data.LogRepository

private const val TAG = "XLogExceptionHandler"

open class XLogExceptionHandler(var defaultExceptionHandler: Thread.UncaughtExceptionHandler?,
                                @Volatile var logRepository: LogRepository?,
                                private var configSettings: ConfigSettings) :
        Thread.UncaughtExceptionHandler {

    /**
     * Delegates to the repository's failed-transaction ending, and with no repository the crash is
     * not logged.
     */
    fun logAndFlushException(exception: Throwable, fullyInitialized: Boolean,
                             flushLogEntryItems: Boolean) {

        logRepository?.endFailedTransaction(exception, fullyInitialized, flushLogEntryItems)
    }

    fun reinitialize(defaultExceptionHandler: Thread.UncaughtExceptionHandler?,
                     logRepository: LogRepository?,
                     configSettings: ConfigSettings) {
        synchronized(this) {
            this.defaultExceptionHandler = defaultExceptionHandler
            this.logRepository = logRepository
            this.configSettings = configSettings
        }
    }

    fun resetForTesting() {
        // Restores the wrapped handler as the process default unless it is itself one of these
        // handlers; a null wrapped handler clears the default. Clearing INSTANCE lets getInstance
        // build a new handler.
        if (defaultExceptionHandler !is XLogExceptionHandler) {
            Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler)
        }

        INSTANCE = null
    }

    /**
     * Matches by substring on the full stack trace text. An empty targetPackage never matches, and
     * a comma-separated list matches if any piece appears. Example: "com.a,com.b" matches a trace
     * containing "com.b.Foo".
     */
    fun shouldSuppress(throwable: Throwable, targetPackage: String) : Boolean {
        var shouldSuppress = false

        if (targetPackage.isNotEmpty()) {
            shouldSuppress = if (targetPackage.contains(",")) {
                // split keeps empty pieces, as in "a,,b" or a trailing comma, and contains("") is
                // true for every throwable, so empty pieces are skipped.
                targetPackage.split(",").filter { it.isNotEmpty() }.any {
                    Log.getStackTraceString(throwable).contains(it)
                }
            } else {
                Log.getStackTraceString(throwable).contains(targetPackage)
            }

            if (shouldSuppress) {
                return true
            }
        }

        return shouldSuppress
    }

    override fun uncaughtException(thread: Thread, ex: Throwable?) {
        if (ex != null) {
            val handlerDescription = "defaultHandler = $defaultExceptionHandler"
            val threadDescription = "thread = $thread, exception = $ex"

            // Crashes from the crash package are logged; those also in the suppressed packages
            // are not passed on to the default handler
            if (shouldSuppress(ex, configSettings.crashPackage)) {
                if (shouldSuppress(ex, configSettings.suppressedPackages)) {
                    logAndFlushException(ex, false, true)  // log and flush these items

                } else {
                    logAndFlushException(ex, true, true)   // log and flush these items
                    defaultExceptionHandler?.uncaughtException(thread, ex)
                }
            } else {
                defaultExceptionHandler?.uncaughtException(thread, ex)
            }
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: XLogExceptionHandler? = null

        @JvmStatic
        fun getInstance(defaultExceptionHandler: Thread.UncaughtExceptionHandler?,
                        logRepository: LogRepository?,
                        configSettings: ConfigSettings) : XLogExceptionHandler {
            // Uses double-checked creation: later calls return the existing instance and ignore
            // their arguments, so changed settings must go through reinitialize.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: XLogExceptionHandler(defaultExceptionHandler, logRepository,
                        configSettings).also {
                    INSTANCE = it
                }
            }
        }

        /**
         * Null when the current process default handler is unset or is some other type.
         */
        val defaultExceptionHandler: XLogExceptionHandler?
            get() = Thread.getDefaultUncaughtExceptionHandler() as? XLogExceptionHandler

        val isInitialized: Boolean
            get() = (INSTANCE != null)

        val isNotInitialized: Boolean
            get() = !isInitialized
    }
}
