package io.vallelin.locs.utils

import android.content.Context
import io.vallelin.common.storage.Constants
import io.vallelin.locs.common.config.MainConfig
import io.vallelin.locs.common.utils.MainConfigFetch
import io.vallelin.locs.common.utils.VersionHelper
import io.vallelin.locs.common.utils.currentInstallIdAndGenerateIfNeeded
import io.vallelin.locs.interceptors.InterceptorsManager
import io.vallelin.locs.work.settings.FetchSendWorkSettings
import io.vallelin.locs.work.settings.LocWorkSettings
import io.vallelin.locs.work.settings.LocationRequestSettings
import io.vallelin.locs.work.settings.StartupWorkSettings
import io.vallelin.locs.work.settings.TechSignalWorkSettings
import io.vallelin.locs.work.settings.WorkSettings
import io.vallelin.networkmodule.NetworkSettings
import io.vallelin.xlog.data.ConfigSettings
import java.util.concurrent.TimeUnit

/** Maps the main config (stored by the settings download, else the defaults) onto the settings of each part. */
object MainConfigUtil {

    const val MAIN_CONFIG_KEY = "vallelin.mainConfig"
    const val GAID_KEY = "x.adid.key"

    fun provideWorkSettings(context: Context, config: MainConfig = MainConfigFetch.getConfig(context)): WorkSettings {
        val android = config.android
        val bcn = android.bcnConfig
        val minutes = TimeUnit.MINUTES
        val hours = TimeUnit.HOURS
        val locRequest = LocationRequestSettings(
            interval = android.intervalOreoAndAbove,
            intervalBelowOreo = android.intervalBelowOreo,
            fastestInterval = android.fastestIntervalOreoAndAbove,
            fastestIntervalBelowOreo = android.fastestIntervalBelowOreo,
            maxWaitTime = android.maxWaitTime,
            priority = android.priority,
            smallestDisplacement = android.smallestDisplacement
        )
        return WorkSettings(
            sendDataEventMillis = minutes.toMillis(android.sendDataIntervalMinutes),
            configRefreshEventMillis = hours.toMillis(android.configRefreshHours),
            initSdksEventMillis = hours.toMillis(android.initAllSDKsIntervalHours.toLong()),
            emptyWorkerMillis = if (android.emptyWorkerMinutes < 0) -1 else minutes.toMillis(android.emptyWorkerMinutes),
            shouldCollectSignals = android.shouldCollectSignals(),
            wrSendEventMillis = minutes.toMillis(android.wrSendMinutes),
            collectTechEventMillis = minutes.toMillis(android.wrScanMinutes),
            schedLocReqEventMillis = hours.toMillis(android.locationRequestIntervalHours),
            collectCapturesEventMillis = minutes.toMillis(bcn.minutesScan.toLong()),
            fetchUmmEventMillis = minutes.toMillis(bcn.knownFetchIntervalMinutes.toLong()),
            sendCaptEventMillis = hours.toMillis(bcn.hoursSend.toLong()),
            sendXLogsEventMillis = hours.toMillis(android.sendXLogsHours.toLong()),
            beaconsEnabled = bcn.beaconsEnabled,
            enqueueOneTimeWorkRequests = android.isShouldRunOneTimeWorkRequests,
            wrEnabled = config.sdks.wirelessRegistry.enabled,
            initEventMillis = minutes.toMillis(android.minutesBetweenInit.toLong()),
            bcnMinVersionCode = bcn.minVersionCode,
            isLocal = android.isLocal,
            priority = android.priority,
            initializeOnPwrConn = android.isInitializeOnPwrConn,
            fetchSendWorkSettings = FetchSendWorkSettings(
                knownFetchIntervalMillis = minutes.toMillis(bcn.knownFetchIntervalMinutes.toLong()),
                sendIntervalMillis = hours.toMillis(bcn.hoursSend.toLong()),
                batchQueryLimit = bcn.batchQueryLimit,
                capturesQueryLimit = bcn.capturesQueryLimit,
                maxKnownAgeMillis = TimeUnit.DAYS.toMillis(bcn.maxBcnKnownAgeInDays.toLong())
            ),
            locWorkSettings = LocWorkSettings(
                sendDataIntervalMillis = minutes.toMillis(android.sendDataIntervalMinutes),
                sendDataMaxRuntimeSeconds = android.sendDataMaxRuntimeSeconds,
                locQueryLimit = android.locQueryLimit,
                includeBtClasses = android.includeBtClasses(),
                shouldSendWithTechSignals = android.shouldAddTechSignals(),
                addScanRecord = android.shouldAddScanRecord(),
                techQueryLimit = android.techQueryLimit,
                includeState = android.isIncludeState
            ),
            techSignalWorkSettings = TechSignalWorkSettings(
                maxSignalsToLoad = android.wrMaxToLoad,
                scanDurationMillis = TimeUnit.SECONDS.toMillis(android.wrScanDurationSeconds),
                locUpdatesInterval = android.techLocUpdateIntervalMillis,
                maxLocUpdates = android.techMaxLocUpdates,
                collectTechSignals = android.shouldCollectSignals(),
                maxWifiScansPerHour = android.wifiScanMaxPerHour,
                maxBleScansPerHour = android.bleScanMaxPerHour,
                maxBtClassicScansPerHour = android.btScanMaxPerHour,
                wrSendOverWifiOnly = android.wrOverWifiOnly(),
                maxWrSendEventMillis = TimeUnit.SECONDS.toMillis(android.maxWrSendTimeSeconds.toLong()),
                addScanRecord = android.shouldAddScanRecord(),
                includeState = android.isIncludeState,
                priority = android.priority,
                beaconsEnabled = bcn.beaconsEnabled,
                forceBcnCollection = bcn.forceBcnCollection
            ),
            startupWorkSettings = StartupWorkSettings(
                xlogQueryLimit = android.xlogQueryLimit.toInt(),
                sendCaught = android.logConfig.sendCaught,
                sendCaughtMinPriority = android.logConfig.sendCaughtMinPriority,
                beaconsEnabled = bcn.beaconsEnabled,
                plcedEnabled = config.sdks.plced.enabled,
                plcedKey = config.sdks.plced.key,
                initSdksEventMillis = hours.toMillis(android.initAllSDKsIntervalHours.toLong()),
                indefiniteLocReqSettings = locRequest
            )
        )
    }

    fun provideNetworkSettings(context: Context, config: MainConfig = MainConfigFetch.getConfig(context)): NetworkSettings {
        val android = config.android
        val seconds = TimeUnit.SECONDS
        return NetworkSettings(
            apiKey = provideMetaDataValue(context, "io.vallelin.ApiKey"),
            sharedPrefsFilename = Constants.MainSharedPrefsKeys.SHARED_PREFS_FILENAME_KEY,
            sharedPrefsMainConfigKey = MAIN_CONFIG_KEY,
            sharedPrefsGaidKey = GAID_KEY,
            baseUrlDomain = android.baseUrlDomain,
            daysRefreshEUCountries = android.daysRefreshEUCountries.toInt(),
            maxIpv4AgeMinutes = android.maxIpv4AgeMinutes,
            connectTimeoutMillis = seconds.toMillis(android.connectTimeout),
            readTimeoutMillis = seconds.toMillis(android.readTimeout),
            writeTimeoutMillis = seconds.toMillis(android.writeTimeout),
            gdprConnectTimeoutMillis = seconds.toMillis(android.gdprConnectTimeout),
            gdprReadTimeoutMillis = seconds.toMillis(android.gdprReadTimeout),
            gdprWriteTimeoutMillis = seconds.toMillis(android.gdprWriteTimeout),
            interceptors = if (android.isTrackingApiCalls) InterceptorsManager.interceptors else listOf(),
            gzipInterceptor = InterceptorsManager.gzipRequestInterceptor,
            stage = android.stage,
            ipv4Url = android.ipv4Url,
            legacyFallbackEnabled = android.isLegacyFallbackEnabled
        )
    }

    internal fun provideXLoggerSettings(context: Context, config: MainConfig = MainConfigFetch.getConfig(context)): ConfigSettings {
        val log = config.android.logConfig
        return ConfigSettings(
            crashPackage = log.crashPackages,
            sdkVersion = VersionHelper.sdkVersion(),
            logLevel = log.logLevel,
            batchMin = log.batchMin,
            logcatEnabled = log.logcatEnabled,
            remoteLogEnabled = log.remoteLogEnabled,
            retryEnabled = log.retryEnabled,
            install_id = currentInstallIdAndGenerateIfNeeded(context),
            sendCaughtExceptions = log.sendCaught,
            sendXLogsWithBatchSize = log.sendWithBatchSize,
            saveUncaughtXLogs = log.saveUncaught,
            saveCaughtXLogs = log.saveCaught,
            saveCaughtMinPriority = log.saveCaughtMinPriority,
            cleanupMaxAgeDays = log.cleanupMaxAgeDays,
            sendQueryLimit = config.android.xlogQueryLimit.toInt(),
            setRxJavaErrorHandler = log.setRxJavaErrorHandler,
            suppressedPackages = log.suppressedPackages,
            exceptionApiKey = provideMetaDataValue(context, "io.vallelin.ApiKey"),
            interceptors = if (config.android.isTrackingApiCalls) InterceptorsManager.interceptors else listOf(),
            gzipInterceptor = InterceptorsManager.gzipRequestInterceptor,
            baseUrlDomain = config.android.baseUrlDomain
        )
    }
}
