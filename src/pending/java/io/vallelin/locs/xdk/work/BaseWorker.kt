/*
 * Base for WorkManager workers that does shared setup before the real work. doWork first
 * re-downloads the config when the stored one was built locally, then initializes logging from the
 * remote config, and only then calls the subclass's doWorkForResult.
 */
package io.vallelin.locs.xdk.work

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import io.vallelin.common.config.DroidConfig
import io.vallelin.common.utils.MainConfigFetch
import io.vallelin.common.utils.SafeActionUtils
import io.vallelin.common.utils.XLoggerHelper
import io.vallelin.locs.xdk.utils.WorkManagerUtils
import io.vallelin.networkmodule.utils.NetworkHelper

abstract class BaseWorker(context: Context, val workerParameters: WorkerParameters)
    : Worker(context, workerParameters) {
    
    override fun doWork(): Result {
        downloadAndReinitIfConfigWasCreatedLocally()
        XLoggerHelper.initializeWithRemoteConfigOnly(applicationContext)

        // Starts as failure, so if doWorkForResult does not complete, failure is returned.
        var result = WorkManagerUtils.provideResultFailure()

        SafeActionUtils.tryCatchThrowable {
            result = doWorkForResult()
        }
        return result
    }
    
    /**
     * Yields null when the input data has no work type, and also when the string matches no
     * constant of E, because enumValueOf throws IllegalArgumentException.
     */
    private inline fun <reified E : Enum<E>> workTypeAsEnum(): E? =
        workTypeAsString()?.let { try { enumValueOf<E>(it) } catch (ignored: IllegalArgumentException) { null } }
    
    fun workTypeAsString(): String? = WorkManagerUtils.workType(workerParameters.inputData)
    
    abstract fun doWorkForResult(): Result
    
    fun downloadAndReinitIfConfigWasCreatedLocally() {
        val androidConfig: DroidConfig = MainConfigFetch.getConfig(applicationContext).android
        if (androidConfig.isLocal) {
            NetworkHelper.downloadConfigAndReinitialize(applicationContext)
        }
    }
}
