@file:JvmName("WorkReportHelper")

package io.vallelin.locs.utils

import io.vallelin.locs.common.utils.MaxTimeHelper
import io.vallelin.locs.common.utils.SafeActionUtils.tryCatchThrowable
import io.vallelin.persistence.AppDatabase
import io.vallelin.persistence.db.entity.WorkReportEntity
import io.vallelin.utils.logging.XLog
import java.util.concurrent.TimeUnit

/**
 * Checks whether the maximum time since the last work
 * report of [workType] has been exceeded.
 *
 * @param appDatabase - AppDatabase
 * @param workType - WorkType as a String
 * @param maxTime - Long
 * @param timeUnitType TimeUnit
 *
 * @return Boolean
 */
internal fun shouldDoWork(appDatabase: AppDatabase, workType: String, maxTime: Long, timeUnitType: TimeUnit): Boolean {

    // A missing report or a failed query passes 0L, the epoch, as the last report time.
    val maxTimeHelper = MaxTimeHelper(getTimeOfLastWorkReport(appDatabase, workType), maxTime, timeUnitType)

    XLog.i("shouldDoWork ${maxTimeHelper}")

    return maxTimeHelper.isOverMaxTime()
}

/**
 * Queries Room for the most recent [WorkReportEntity] for
 * the [workType] to determine time elapsed since last report.
 *
 * @param workType - WorkType as a String
 *
 * @return Long - time of last report in ms
 */
fun getTimeOfLastWorkReport(appDatabase: AppDatabase, workType: String): Long {
    var timeOfLastReport = 0L

    // timeOfLastReport stays 0L unless the query completes and assigns it.
    tryCatchThrowable {

        timeOfLastReport = appDatabase.workReportDao().loadMostRecentWorkReport(workType)?.let {

            XLog.i("getTimeOfLastWorkReport, $it")

            it.time
        } ?: 0L
    }

    return timeOfLastReport
}

/**
 * Creates a [WorkReportEntity] for the provided [workType]
 * and inserts it into Room.
 *
 * @param workType - WorkType as a String
 */
internal fun insertWorkReportForTag(appDatabase: AppDatabase, workType: String, currentTime: Long = System.currentTimeMillis(), durationMillis: Long = 0L) {

    XLog.i("insertWorkReportForTag, provideWorkTypeString = $workType, currentTime = $currentTime")

    tryCatchThrowable {
        appDatabase.workReportDao().insert(
            WorkReportEntity(
                time = currentTime,
                tag = workType,
                durationMillis = durationMillis
            )
        )
    }
}
