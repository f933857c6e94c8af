package io.vallelin.locs.work.workers.constraint

import android.content.Context
import io.vallelin.locs.common.utils.SafeActionUtils
import io.vallelin.locs.finder.EntityFinder
import com.google.gson.Gson
import io.vallelin.locs.initialize.AndroidValleLinHelper
import io.vallelin.locs.initialize.AndroidValleLinStatusHelper
import io.vallelin.locs.utils.EventBodyUtils
import io.vallelin.locs.utils.SharedPrefsUtil
import io.vallelin.locs.initialize.pl.PlHelper
import io.vallelin.locs.work.WorkEventEnforcer
import io.vallelin.locs.work.WorkEventInfo
import io.vallelin.locs.work.event.WorkEvent
import io.vallelin.locs.work.settings.WorkSettings
import io.vallelin.locs.work.workers.WorkEventHolder
import io.vallelin.persistence.AppDatabase
import io.vallelin.utils.logging.XLog
import io.vallelin.xlog.XLogger

/**
 * One cycle of the SDK's periodic jobs under a network constraint: each job whose period has
 * passed (by its work_report rows) runs, and its run is recorded.
 */
class ConstraintWork(
    val context: Context,
    val db: AppDatabase,
    val workSettings: WorkSettings,
    val constraintWorkerEvent: ConstraintWorkerEvent,
    val workEventInfo: WorkEventInfo
) {

    fun provideWorkEventHolders(): List<WorkEventHolder> = listOf(
        holder(WorkEvent.CONFIG_REFRESH) { refreshConfig() },
        holder(WorkEvent.SEND_DATA) { sendData() },
        holder(WorkEvent.SCHED_LOC_REQ) { AndroidValleLinHelper(context).requestLocationUpdates(workSettings) },
        holder(WorkEvent.INIT_SDKS) { if (workSettings.startupWorkSettings.plcedEnabled) PlHelper.initializePl(context) },
        holder(WorkEvent.SEND_XLOGS) { sendXLogs() }
    )

    private fun holder(event: WorkEvent, action: () -> Unit) = WorkEventHolder(
        constraintWorkerEvents = workEventInfo.provideConstraintWorkerEvents(event),
        workEvent = event,
        workEventEnforcer = WorkEventEnforcer(event, db, workEventInfo.provideDuration(event)),
        durationMillis = workEventInfo.provideDuration(event),
        action = action
    )

    /** A config never downloaded (isLocal) is fetched on the first cycle, whatever its period. */
    fun isEligible(holder: WorkEventHolder): Boolean =
        constraintWorkerEvent in holder.constraintWorkerEvents &&
            ((holder.workEvent == WorkEvent.CONFIG_REFRESH && workSettings.isLocal) ||
                holder.workEventEnforcer?.shouldRun() ?: true)

    /** Downloads the main config into the SDK's preferences, then sets the singletons up with it. */
    fun refreshConfig() {
        EntityFinder.networkService.settingRepository.downloadAndSaveMainConfig()
        EntityFinder.init(context)
    }

    /**
     * Uploads the stored locations (up to locQueryLimit) with the device's event fields, deletes
     * them once the server took them, and reports the result to the status callbacks.
     */
    fun sendData() {
        val dao = db.locXDao()
        val locations = dao.loadLocations(workSettings.locWorkSettings.locQueryLimit)
        if (locations.isEmpty()) return
        val gson = Gson()
        val body = gson.toJsonTree(
            EventBodyUtils.fetchDataForEventBodyLocEnt(context, SharedPrefsUtil.provideSharedPrefs(context))
        ).asJsonObject.apply { add("locs", gson.toJsonTree(locations)) }
        try {
            if (EntityFinder.networkService.locationsRepository.sendLocations(body)) {
                dao.deleteAll(locations)
                AndroidValleLinStatusHelper.successfullySentDataPoints(locations.size)
            } else {
                AndroidValleLinStatusHelper.failedToSendDataPoints(locations.size, Throwable("The server refused the upload"))
            }
        } catch (t: Throwable) {
            AndroidValleLinStatusHelper.failedToSendDataPoints(locations.size, t)
        }
    }

    fun sendXLogs() {
        val startup = workSettings.startupWorkSettings
        if (startup.sendCaught) {
            XLogger.getOrNull()?.logRepository?.sendExceptionLogsWithPriority(startup.sendCaughtMinPriority)
        }
    }

    companion object {

        fun doAllEligibleWork(constraintWork: ConstraintWork, shouldRunConstraintWorkActions: Boolean) {
            constraintWork.provideWorkEventHolders()
                .filter { constraintWork.isEligible(it) }
                .forEach { holder ->
                    XLog.i("ConstraintWork ${holder.workEvent}")
                    val start = System.currentTimeMillis()
                    if (shouldRunConstraintWorkActions) {
                        SafeActionUtils.tryCatchThrowable(logLevel = 7) { holder.action() }
                    }
                    holder.workEventEnforcer?.saveTimeOfRun(duration = System.currentTimeMillis() - start)
                }
        }
    }
}
