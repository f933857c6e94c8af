/*
 * Placeholder WorkManager job that only logs the call and returns success, doing no other work.
 */
package io.vallelin.locs.work.workers.empty

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import io.vallelin.utils.logging.XLog

class EmptyWorker : Worker {

    constructor(context: Context, workerParameters: WorkerParameters): super(context, workerParameters)

    /**
     * Always succeeds, so WorkManager never retries it.
     */
    override fun doWork(): ListenableWorker.Result {
        XLog.Forest.i("EmptyWorker.doWork()")
        return ListenableWorker.Result.success()
    }

}
