package io.vallelin.locs.work.base

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.locs.utils.WorkManagerUtils
import io.vallelin.utils.logging.XLog

/** A worker of the SDK: sets up the SDK's singletons, then does its work; a throwable fails it. */
abstract class BaseWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    abstract fun doWorkForResult(): Result

    open fun shouldDoWorkForResult(): Boolean = true

    fun workTypeAsString(): String? = WorkManagerUtils.provideWorkTypeString(inputData)

    fun isTest(): Boolean = inputData.getBoolean(WorkManagerUtils.IS_TEST_KEY, false)

    fun isNotTest(): Boolean = !isTest()

    override fun doWork(): Result = try {
        EntityFinder.initIfNeeded(applicationContext)
        if (shouldDoWorkForResult()) doWorkForResult() else WorkManagerUtils.provideResultSuccess()
    } catch (t: Throwable) {
        XLog.w(t)
        WorkManagerUtils.provideResultFailure()
    }
}
