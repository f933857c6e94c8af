/*
 * Manages the global RxJava error handler. It checks whether the installed handler is the SDK's
 * own, restores the handler recorded before it, and installs a fresh SDK handler built from
 * config.
 */
package io.vallelin.xlog.utils

import io.vallelin.xlog.ValleLinRxJavaPluginsErrorHandler
import io.vallelin.xlog.data.ConfigSettings
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

internal object RxJavaPluginsHelper {

    fun currentErrorHandlerIsValleLin(): Boolean = RxJavaPlugins.getErrorHandler() is ValleLinRxJavaPluginsErrorHandler

    fun getValleLinErrorHandler(): ValleLinRxJavaPluginsErrorHandler? = RxJavaPlugins.getErrorHandler() as? ValleLinRxJavaPluginsErrorHandler

    fun getNonValleLinErrorHandler(): Consumer<in Throwable>? {
        return if (!currentErrorHandlerIsValleLin()) RxJavaPlugins.getErrorHandler() else null
    }

    /**
     * Does nothing when the current handler is not the SDK's.
     */
    fun resetRxJavaPluginsErrorHandlers() {
        getValleLinErrorHandler()?.run {
            RxJavaPlugins.setErrorHandler(existingErrorHandler)
        }
    }

    /**
     * Synchronized so concurrent setups cannot interleave the reset with the install.
     */
    @Synchronized
    fun setupRxJavaErrorHandler(configSettings: ConfigSettings): ValleLinRxJavaPluginsErrorHandler? {
        // A repeat call first restores the non-SDK handler before installing a new one.
        resetRxJavaPluginsErrorHandlers()

        return if (configSettings.setRxJavaErrorHandler) {
            try {
                ValleLinRxJavaPluginsErrorHandler(configSettings)
                    .also { RxJavaPlugins.setErrorHandler(it) }
            } catch (e: IllegalStateException) {
                // setErrorHandler throws IllegalStateException after RxJavaPlugins.lockdown(), so
                // setup returns null rather than failing.
                null
            }
        } else {
            null
        }
    }

}
