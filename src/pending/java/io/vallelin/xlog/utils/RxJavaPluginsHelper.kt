package io.vallelin.xlog.utils

import io.vallelin.xlog.ValleLinRxJavaPluginsErrorHandler
import io.vallelin.xlog.data.ConfigSettings
import unnamed.RxConsumer
import unnamed.RxPlugins

internal object RxJavaPluginsHelper {

    fun currentErrorHandlerIsValleLin(): Boolean = RxPlugins.errorHandler is ValleLinRxJavaPluginsErrorHandler

    fun getValleLinErrorHandler(): ValleLinRxJavaPluginsErrorHandler? = RxPlugins.errorHandler as? ValleLinRxJavaPluginsErrorHandler

    fun getNonValleLinErrorHandler(): RxConsumer<in Throwable>? {
        return if (!currentErrorHandlerIsValleLin()) RxPlugins.errorHandler else null
    }

    /**
     * Puts back the handler that was in place before ours. A handler that is not ours is left
     * untouched.
     */
    fun resetRxJavaPluginsErrorHandlers() {
        getValleLinErrorHandler()?.run {
            RxPlugins.errorHandler = existingErrorHandler
        }
    }

    @Synchronized
    fun setupRxJavaErrorHandler(configSettings: ConfigSettings): ValleLinRxJavaPluginsErrorHandler? {
        // Unwrapping first keeps a single layer, so repeated setup never wraps our own handler.
        resetRxJavaPluginsErrorHandlers()

        return if (configSettings.setRxJavaErrorHandler) {
            try {
                ValleLinRxJavaPluginsErrorHandler(configSettings)
                    .also { RxPlugins.errorHandler = it }
            } catch (e: IllegalStateException) {
                // If construction or assignment throws, the restored prior handler stays active.
                null
            }
        } else {
            null
        }
    }

}
