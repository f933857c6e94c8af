package io.vallelin.locs.utils

import android.annotation.SuppressLint
import android.app.job.JobScheduler
import android.content.Context
import io.vallelin.locs.initialize.AndroidValleLinHelper
import io.vallelin.locs.initialize.AndroidValleLinImpl
import io.vallelin.locs.initialize.JobInformation
import io.vallelin.locs.work.event.InitWorkEvent
import io.vallelin.locs.work.event.WorkEvent
import io.vallelin.locs.work.workers.constraint.ConstraintWorkerEvent
import io.vallelin.xlog.XLogger
import io.vallelin.xlog.data.ExceptionLog

/** Keeps the app under JobScheduler's limit of 100 pending jobs, which WorkManager shares. */
class JobSchedulerHelper(val context: Context) {

    /** Cancels every pending job once per install when the limit is reached; returns whether it did. */
    @SuppressLint("ApplySharedPref")
    fun cancelAllPendingJobsOnceOnlyIfOverMax(): Boolean {
        val prefs = SharedPrefsUtil.provideWorkManagerCleanupSharedPrefs(context)
        val scheduler = provideJobScheduler(context) ?: return false
        if (prefs.getBoolean(KEY_CANCELLED_ALL, false) || scheduler.allPendingJobs.size < MAX_PENDING_JOBS) return false
        scheduler.cancelAll()
        prefs.edit().putBoolean(KEY_CANCELLED_ALL, true).commit()
        return true
    }

    companion object {
        const val MAX_PENDING_JOBS = 100
        const val KEY_CANCELLED_ALL = "cancelledAllPendingJobs"

        /** Inserted into the xlog database by EntityFinder once XLogger is set up. */
        @Volatile
        var exceptionLogToInsert: ExceptionLog? = null

        fun provideJobScheduler(context: Context): JobScheduler? =
            context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler

        /** Describes the pending jobs in an exception log when they reach the limit. */
        fun getExceptionLogInfoIfOverMaxPendingJobs(context: Context) {
            val jobs = provideJobScheduler(context)?.allPendingJobs ?: return
            if (jobs.size >= MAX_PENDING_JOBS) {
                val description = jobs.joinToString { JobInformation.create(it).toString() }
                exceptionLogToInsert = XLogger.getOrNull()?.logRepository?.mapToExceptionLog(
                    Throwable("${AndroidValleLinImpl.ERROR_MESSAGE_OVER_100_JOBS}: $description"), false, false, 7)
            }
        }

        /** Every tag the SDK's work carries. */
        fun provideAllTags(): List<String> =
            listOf("xworkInfoTag", WorkManagerUtils.BEACON_WORK_INFO_TAG) +
                (ConstraintWorkerEvent.values().map { it.name } + InitWorkEvent.values().map { it.name } +
                    WorkEvent.values().map { it.name } + AndroidValleLinHelper.EMPTY_WORK)
                    .flatMap { listOf(WorkManagerUtils.asOneTimeWorkType(it), WorkManagerUtils.asPeriodicWorkType(it)) }
    }
}
