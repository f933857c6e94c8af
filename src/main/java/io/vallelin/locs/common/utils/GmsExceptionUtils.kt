/*
 * Installs a process-wide default uncaught exception handler that swallows one specific Google
 * Play services error and passes every other exception to the handler that was the default before
 * it. The handler is created once with double-checked locking on the volatile instance field, and
 * handleGMSException installs it only while instance is still null.
 */
package io.vallelin.locs.common.utils

internal object GmsExceptionUtils {

    @Volatile
    @JvmField
    var instance: Thread.UncaughtExceptionHandler? = null

    private fun getInstance(handleOnAnyThread: Boolean): Thread.UncaughtExceptionHandler {
        return instance ?: synchronized(this) {
            instance ?: getUncaughtExceptionHandler(
                    handleOnAnyThread = handleOnAnyThread).also { instance = it }
        }
    }

    /**
     * The previous default handler is captured when this runs; handleOnAnyThread, fixed at first
     * creation, lets the error be swallowed off the main thread too.
     */
    private fun getUncaughtExceptionHandler(
            defaultUncaughtExceptionHandler: Thread.UncaughtExceptionHandler? =
                    Thread.getDefaultUncaughtExceptionHandler(),
            handleOnAnyThread: Boolean = false
    ): Thread.UncaughtExceptionHandler {

        return object : Thread.UncaughtExceptionHandler {

            override fun uncaughtException(thread: Thread, exception: Throwable) {
                if (isGMSException(exception) &&
                        (handleOnAnyThread || thread.isMainThread())) return
                else defaultUncaughtExceptionHandler
                        ?.uncaughtException(thread, exception)
            }
        }
    }

    fun handleGMSException(handleOnAnyThread: Boolean = false) {
            try {
                if (instance == null) {
                    Thread.setDefaultUncaughtExceptionHandler(getInstance(
                            handleOnAnyThread = handleOnAnyThread))
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

    fun isGMSException(exception: Throwable?): Boolean {

        val stackTraceElement: StackTraceElement? = exception?.stackTrace?.run {
            if (isNotEmpty())
                get(0)
            else null
        }

        // A null exception or empty stack trace leaves the element null, whose string never
        // mentions the gms package, so the result is false.
        return if (stackTraceElement.toString()
                        .contains("com.google.android.gms")) {

            exception?.message?.contains("Results have already been set") == true
        } else false
    }
}
