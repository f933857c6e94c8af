/*
 * Holds logging settings read from JSON through Gson. Each property's JSON key comes from a
 * constant in the companion object, and keys missing from the JSON fall back to the constructor
 * defaults.
 */
package io.vallelin.locs.common.config

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. Gson
 * can use it, which lets absent fields keep these defaults rather than zero or null. All
 * properties are mutable except cleanupMaxAgeDays, and both package settings are single
 * comma-separated strings.
 */
data class LogConfig(
        @SerializedName(BATCH_MIN)
        var batchMin: Int = 10,

        @SerializedName(CRASH_PACKAGES)
        var crashPackages: String = "io.vallelin",

        @SerializedName(LOG_LEVEL)
        var logLevel: Int = 6,

        @SerializedName(LOGCAT_ENABLED)
        var logcatEnabled: Boolean = false,

        @SerializedName(REMOTE_LOG_ENABLED)
        var remoteLogEnabled: Boolean = false,

        @SerializedName(SET_RX_JAVA_ERROR_HANDLER)
        var setRxJavaErrorHandler: Boolean = false,

        @SerializedName(RETRY_ENABLED)
        var retryEnabled: Boolean = true,

        @SerializedName(SAVE_CAUGHT_MIN_PRIORITY)
        var saveCaughtMinPriority: Int = 7,

        @SerializedName(SEND_CAUGHT_MIN_PRIORITY)
        var sendCaughtMinPriority: Int = 7,

        @SerializedName(SAVE_CAUGHT)
        var saveCaught: Boolean = false,

        @SerializedName(SAVE_UNCAUGHT)
        var saveUncaught: Boolean = false,

        @SerializedName(SEND_CAUGHT)
        var sendCaught: Boolean = false,

        @SerializedName(CLEANUP_MAX_AGE_DAYS)
        val cleanupMaxAgeDays: Int = 7,

        @SerializedName(SEND_WITH_BATCH_SIZE)
        var sendWithBatchSize: Boolean = false,

        @SerializedName(SUPPRESSED_PACKAGES)
        var suppressedPackages: String = ALL_SUPPRESSED_PACKAGES
        
) {
    companion object {

        const val BATCH_MIN = "batchMin"
        const val CLEANUP_MAX_AGE_DAYS = "cleanupMaxAgeDays"
        const val CRASH_PACKAGES = "crashPackages"
        const val LOGCAT_ENABLED = "logcatEnabled"
        const val LOG_LEVEL = "logLevel"
        const val REMOTE_LOG_ENABLED = "remoteLogEnabled"
        const val RETRY_ENABLED = "retryEnabled"
        const val SAVE_CAUGHT = "saveCaught"
        const val SAVE_CAUGHT_MIN_PRIORITY = "saveCaughtMinPriority"
        const val SAVE_UNCAUGHT = "saveUncaught"
        const val SEND_CAUGHT = "sendCaught"
        const val SEND_CAUGHT_MIN_PRIORITY = "sendCaughtMinPriority"
        const val SEND_WITH_BATCH_SIZE = "sendWithBatchSize"
        const val SET_RX_JAVA_ERROR_HANDLER = "setRxJavaErrorHandler"
        const val SUPPRESSED_PACKAGES = "suppressedPackages"

        /**
         * Default for suppressedPackages, a comma-joined list of fully qualified class and method
         * names built at compile time. The escaped dollar keeps the nested class name literal
         * instead of starting a string template.
         */
        const val ALL_SUPPRESSED_PACKAGES = "androidx.work.impl.background.systemjob.SystemJobScheduler.schedule," +
                "com.android.server.job.JobSchedulerService.scheduleAsPackage," +
                "io.reactivex.internal.operators.observable.ObservableCreate\$CreateEmitter," +
                "io.vallelin.wireless.utils.RxUtilsKt.tryCatchOnError"
    }
}
