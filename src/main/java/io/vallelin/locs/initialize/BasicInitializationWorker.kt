/*
 * Runs initialization as a background WorkManager job. It sets up EntityFinder, starts
 * initialization with the INIT event and passes each non-null returned item to
 * WorkManagerUtils.getSafely. It then records the run time and prunes finished work. A throwable
 * from the setup turns the result into failure instead of escaping the worker.
 */
package io.vallelin.locs.initialize

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import io.vallelin.locs.common.utils.SafeActionUtils
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.locs.utils.InitializationUtils
import io.vallelin.locs.utils.WorkManagerUtils
import io.vallelin.locs.work.event.InitWorkEvent
import androidx.work.WorkManager

class BasicInitializationWorker(context: Context, workerParameters: WorkerParameters) :
        Worker(context, workerParameters) {

    override fun doWork(): ListenableWorker.Result {
        // Starts as success and is overwritten only by the catch callback.
        var returnResult = WorkManagerUtils.provideResultSuccess()

        SafeActionUtils.tryCatchThrowable(logLevel = 7, onCaughtException = {

            returnResult = WorkManagerUtils.provideResultFailure()

        }) {

            EntityFinder.initIfNeeded(applicationContext)

            AndroidValleLinHelper(applicationContext)
                .initialize(InitWorkEvent.INIT)
                .asSequence().filterNotNull()
                .forEach {
                    WorkManagerUtils.getSafely(it)
                }

        }

        // This sits outside the guarded block, so the run time is saved whether initialization
        // succeeded or failed.
        InitializationUtils.provideInitFrequencyEnforcer(applicationContext).saveTimeOfRun()

        WorkManagerUtils.getSafely(WorkManager.getInstance().pruneWork())
        return returnResult
    }

}
