/*
 * Worker entry point that turns its work-type string into an InitWorkEvent and runs InitWork with
 * it. A recognised event gives success once doWork returns. A missing or unknown string is logged
 * and gives failure.
 */
package io.vallelin.locs.work.workers.init

import android.content.Context
import androidx.work.WorkerParameters
import io.vallelin.locs.utils.WorkManagerUtils
import io.vallelin.locs.work.base.BaseWorker
import io.vallelin.locs.work.event.InitWorkEvent
import io.vallelin.utils.logging.XLog

class InitWorker(context: Context,
                 params: WorkerParameters
): BaseWorker(context, params) {

    override fun shouldDoWorkForResult() = true

    override fun doWorkForResult(): Result {
        // valueOf throws for a name that matches no constant, such as "INITX". Catching that turns
        // it into null, so the failure path below handles it.
        val initWorkEvent = try {
            workTypeAsString()?.let { InitWorkEvent.valueOf(it) }
        } catch (illegalArgumentException: IllegalArgumentException) {
            null
        }

        initWorkEvent?.let {
            InitWork(applicationContext, it, isTest()).doWork()
            return WorkManagerUtils.provideResultSuccess()

        } ?: XLog.w("doWorkForResult, workTypeString was unknown, ${workTypeAsString()}")

        return WorkManagerUtils.provideResultFailure()
    }
}
