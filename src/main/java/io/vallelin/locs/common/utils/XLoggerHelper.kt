/*
 * Initializes the shared XLogger on first use and re-initializes it with fresh settings on every
 * later call, then returns the instance.
 */
package io.vallelin.locs.common.utils

import android.content.Context
import io.vallelin.locs.utils.MainConfigUtil.provideXLoggerSettings
import io.vallelin.xlog.XLogger
import io.vallelin.xlog.data.ConfigSettings

object XLoggerHelper {
    @Synchronized
    fun ensureInitialization(context: Context,
        xLoggerSettings: ConfigSettings = provideXLoggerSettings(context)): XLogger {

        if (XLogger.isNotInitialized()) {
            synchronized(this) {
                XLogger.initializeIfNeeded(context = context, configSettings = xLoggerSettings)
            }
        } else {
            synchronized(this) {
                XLogger.get().reInitialize(context = context, configSettings = xLoggerSettings)
            }
        }

        return XLogger.get()
    }
}
