/*
 * Renders a throwable's stack trace as text through Android's Log; open for overriding.
 */
package io.vallelin.xlog.utils

import android.util.Log

open class ExceptionHelper {

    open fun getStackTrace(exception: Throwable): String =
        Log.getStackTraceString(exception).toString()

}
