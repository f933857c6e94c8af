/*
 * Runs the shared constraint work when WorkManager starts this job with a valid event name outside
 * tests, and reports success in every case.
 */
package io.vallelin.locs.work.workers.constraint

import android.content.Context
import androidx.work.WorkerParameters
import io.vallelin.locs.utils.WorkManagerUtils
import io.vallelin.locs.work.base.BaseWorker

class ConstraintWorker(context: Context, workerParameters: WorkerParameters): BaseWorker(context, workerParameters) {

    override fun doWorkForResult(): Result {
        // Names that are not an enum constant become null instead of failing the job.
        val workType = workTypeAsString()?.let {
            try {
                ConstraintWorkerEvent.valueOf(it)

            } catch (exc: IllegalArgumentException) { null }
        }

        if (workType != null && isNotTest()) {
            ConstraintWorkCoordinator.doWork(applicationContext, shouldRunConstraintWorkActions = isNotTest())
        }

        return WorkManagerUtils.provideResultSuccess()
    }

}
