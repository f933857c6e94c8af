package io.vallelin.locs.utils

import io.vallelin.utils.logging.XLog

/**
 * Runtime debug flag.
 */
@Volatile
var debug = false

/**
 * Returns the inverted value of [isBuildConfigDebug].
 */
val isNotBuildConfigDebug: Boolean
    get() = !isBuildConfigDebug

/**
 * Returns the value of [isNotBuildConfigDebug]
 */
val isReleaseBuildConfig: Boolean
    get() = isNotBuildConfigDebug

/**
 * Executes [action] when [dontRunIfFalse] is not true
 *
 * @param dontRunIfFalse don't execute action if true
 * @param action action to execute
 */
inline fun runIfNotInDebug(dontRunIfFalse: Boolean = false, action: () -> Unit) {
    // The action runs unless dontRunIfFalse is true, and the default false means it runs. The log
    // text is fixed and does not depend on any build flag.
    if (!dontRunIfFalse) action() else XLog.i("Won't run when BuildConfig.DEBUG = false")
}

/**
 * Whether this is a debug build; always false here.
 */
val isBuildConfigDebug: Boolean
    get() = false
