package io.vallelin.common.utils

import android.content.Context

import io.vallelin.common.config.DroidConfig
import io.vallelin.xlog.XLogger

/**
 * Utility class and helper class for initializing
 * and re-initializing [XLogger].
 */
object XLoggerHelper {

    /**
     * Initialize [XLogger] with remote configs only, i.e. only
     * when the fetched [DroidConfig] is not the local one.
     *
     * @param context the app/applications [Context], the [Context]
     * implementation is used.
     */
    fun initializeWithRemoteConfigOnly(context: Context) {
        
        val android = MainConfigFetch.getConfig(context).android
        
        if (android.isNotLocal) {
            initialize(context, android)
        }
    }

    /**
     * Initialize [XLogger] with the given [DroidConfig], or
     * re-initialize it if it is already initialized.
     */
    fun initialize(
        context: Context,
        droidConfig: DroidConfig = MainConfigFetch.getConfig(context).android
    ) {
        if (!XLogger.isInitialized()) {
            synchronized(this) {
                provideLoggerBuilder(
                        context, droidConfig
                ).build().init()
            }
        } else {
            /*
             * If we detect that we are already initialized,
             * re-initialize...
             */

            synchronized(this) {
                XLogger.getInstance().reinitialize(
                        provideLoggerBuilder(
                                context, droidConfig
                        )
                )
            }
        }
    }

    /**
     * Provide a [XLogger.Builder] for consumption
     * inside of the [initialize] method.
     */
    fun provideLoggerBuilder(
			context: Context,
			droidConfig: DroidConfig
    ): XLogger.Builder = XLogger.Builder()
			.setLogLevel(droidConfig.logLevel)
			.setApplication(context.applicationContext)
			.setCrashPackage(droidConfig.crashPackages)
			.setSuppressedPackages(droidConfig.suppressedPackages)
			.setSdkVersion(sdkVersion)
			.setExceptionApiKey(MyManifestUtils.getValueWithKey(context, "io.xmode.ApiKey") ?: "")
			.setInstall_id(currentInstallIdAndGenerateIfNeeded(context))
			.setRemoteLogEnabled(droidConfig.isRemoteLoggingEnabled)
			.setRetryEnabled(droidConfig.isRetryEnabled)
			.setLogcatEnabled(droidConfig.isLogcatEnabled)
			.setSendCaughtExceptions(droidConfig.isSendCaughtExceptions)
			.setSendXLogsWithBatchSize(droidConfig.sendXLogsWithBatchSize)
			.setSaveCaughtMinPriority(droidConfig.saveCaughtMinPriority)
			.setSaveCaughtXLogs(droidConfig.isSaveCaughtXLogs)
			.setSaveUncaughtXLogs(droidConfig.isSaveUncaughtXLogs)
			.setBatchMinimum(droidConfig.minBatchXLog)
}
