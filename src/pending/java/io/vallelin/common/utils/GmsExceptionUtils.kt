/*
 * Installs a process-wide uncaught-exception handler that drops one specific Google Play services
 * error and passes every other crash to the previous default handler. handleGMSException builds
 * the handler once through getInstance, which uses double-checked locking on the volatile
 * cachedHandler, and later calls leave the default handler alone. The previous default is captured
 * when the wrapper is built, so any handler meant to receive other crashes must already be
 * installed by then.
 */
package io.vallelin.common.utils

object GmsExceptionUtils {

    /**
     * Matches only when the top stack frame mentions com.google.android.gms and the message
     * contains the given text. A null throwable or empty trace makes actualSTE print as "null",
     * which gives false.
     */
    fun isGMSException(e: Throwable?): Boolean {
        val stackTrace = e?.stackTrace
        val actualSTE = if (stackTrace.isNullOrEmpty()) null else stackTrace[0]

        if (actualSTE.toString().contains("com.google.android.gms")) {
            return e?.message?.contains("Results have already been set") ?: false
        }

        return false
    }

    @Volatile
    private var cachedHandler: Thread.UncaughtExceptionHandler? = null

    fun handleGMSException(isDebugMode: Boolean = false) {
        try {
            if (cachedHandler == null) {
                Thread.setDefaultUncaughtExceptionHandler(getInstance(isDebugMode))
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun getInstance(isDebugMode: Boolean) = cachedHandler
            ?: synchronized(this) {
                cachedHandler ?: getUncaughtExceptionHandler(handleOnAnyThread = isDebugMode).also { handler ->
                    cachedHandler = handler
                }
            }

    // Swallows the known GMS "Results have already been set" crash and delegates everything else
    private fun getUncaughtExceptionHandler(rootHandler: Thread.UncaughtExceptionHandler?
    = Thread.getDefaultUncaughtExceptionHandler(),
                                            handleOnAnyThread: Boolean = false
    ): Thread.UncaughtExceptionHandler {
        return object : Thread.UncaughtExceptionHandler {
            override fun uncaughtException(t: Thread, e: Throwable) {
                val isGMSException = isGMSException(e)

                if (isGMSException) {
                    // In debug mode the error is dropped on any thread. Otherwise it is dropped
                    // only when t.isMainThread is true, and on other threads it reaches
                    // rootHandler.
                    if (handleOnAnyThread) return
                    if (t.isMainThread) return
                }

                // If rootHandler is null, every uncaught exception ends here without further
                // handling.
                rootHandler?.uncaughtException(t, e)
            }
        }
    }
}
