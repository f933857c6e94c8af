/*
 * Keeps one process-wide manager that installs the shared XLogExceptionHandler as the default
 * uncaught-exception handler. ensureInitialization builds the manager the first time, capturing
 * whatever default handler is installed at that moment. On later calls it pushes the new settings
 * and repository into the existing manager, and from there into the handler singleton. The handler
 * is created through getInstance, so it keeps the first wrapped handler it was built with until
 * reinitialize replaces it.
 */
package io.vallelin.xlog

import io.vallelin.xlog.data.ConfigSettings
import io.vallelin.xlog.data.LogRepository

class CrashManager private constructor(var logRepository: LogRepository?,
                   var configSettings: ConfigSettings,
                   val currentExceptionHandler: Thread.UncaughtExceptionHandler?) {

    init {
        register()
    }

    /**
     * If the captured handler is already an XLogExceptionHandler, nothing is installed, so the
     * handler never wraps itself. Otherwise, including when no handler was set, the singleton
     * handler becomes the default.
     */
    fun register() {
        if (currentExceptionHandler != null) {
            if (currentExceptionHandler !is XLogExceptionHandler) {
                Thread.setDefaultUncaughtExceptionHandler(
                        XLogExceptionHandler.getInstance(currentExceptionHandler,
                                logRepository, configSettings))
            }
        } else {
            val defaultExceptionHandler = XLogExceptionHandler.getInstance(currentExceptionHandler,
                    logRepository, configSettings)
            Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler)
        }
    }

    @Synchronized
    fun reinitialize(configSettings: ConfigSettings, logRepository: LogRepository?) : CrashManager {
        this.configSettings = configSettings
        this.logRepository = logRepository

        return this.also {
            val xLogExceptionHandler = XLogExceptionHandler.getInstance(currentExceptionHandler,
                    logRepository, configSettings)
            xLogExceptionHandler.reinitialize(currentExceptionHandler, logRepository, configSettings)
        }
    }

    fun resetForTesting() {
        val xLogExceptionHandler = XLogExceptionHandler.getInstance(currentExceptionHandler,
                logRepository, configSettings)
        xLogExceptionHandler.resetForTesting()

        // Clearing INSTANCE makes the next ensureInitialization build a new manager and capture
        // the restored default handler.
        INSTANCE = null
    }


    companion object {
        @Volatile
        private var INSTANCE: CrashManager? = null

        @Synchronized
        fun ensureInitialization(configSettings: ConfigSettings,
                                 logRepository: LogRepository?): CrashManager {

            return INSTANCE?.reinitialize(configSettings, logRepository)
                    ?: CrashManager(logRepository, configSettings,
                            Thread.getDefaultUncaughtExceptionHandler()).also {
                        INSTANCE = it
                    }
        }

        val isInitialized: Boolean
            get() = INSTANCE != null

        val isNotInitialized: Boolean
            get() = !isInitialized
    }
}
