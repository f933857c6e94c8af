/*
 * Turns a throwable into its stack-trace text, and runs a block that swallows
 * IllegalStateException and SQLiteException while rethrowing every other throwable.
 */
package io.vallelin.utils.exceptions

import android.database.sqlite.SQLiteException
import android.util.Log

object ExceptionHelper {

    fun getStackTrace(exception: Throwable): String = Log.getStackTraceString(exception).toString()

    inline fun tryCatchISEAndSQLE(action: () -> Unit) {
        try {
            action()
        } catch (e: Throwable) {
            // The two matched branches only evaluate e, so those exception types are dropped with
            // no log.
            when (e) {
                is IllegalStateException -> e
                is SQLiteException -> e
                else -> throw e
            }
        }
    }
}
