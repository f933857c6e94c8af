package io.vallelin.locs.initialize

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.Operation
import androidx.work.WorkManager
import com.google.android.gms.location.LocationServices
import io.vallelin.locs.common.utils.MainConfigFetch
import io.vallelin.locs.common.utils.PermissionUtils
import io.vallelin.locs.initialize.pl.PlHelper
import io.vallelin.locs.location.InMemLocationUpdater
import io.vallelin.locs.utils.FLPHelper
import io.vallelin.locs.utils.MainConfigUtil
import io.vallelin.locs.utils.SharedPrefsUtil
import io.vallelin.locs.utils.WorkManagerUtils
import io.vallelin.locs.work.WorkEventInfo
import io.vallelin.locs.work.event.InitWorkEvent
import io.vallelin.locs.work.settings.WorkSettings
import io.vallelin.locs.work.workers.PeriodicSchedule
import io.vallelin.locs.work.workers.constraint.ConstraintPeriodicSchedule
import io.vallelin.locs.work.workers.constraint.ConstraintWorkerEvent
import io.vallelin.locs.work.workers.empty.EmptyWorker
import io.vallelin.locs.work.workers.init.ShutdownCallback
import io.vallelin.locs.work.workers.init.WorkUtils
import io.vallelin.utils.logging.XLog

/**
 * Starts the SDK's work: the periodic constraint workers (and the empty worker when the config
 * asks for it), background location updates to LocUpdateReceiver, in-memory updates and the pl
 * module; or, for SHUTDOWN, stops it all. Returns the enqueue operations.
 */
class AndroidValleLinHelper(val context: Context, val isTest: Boolean = false) {

    fun initialize(event: InitWorkEvent): List<Operation?> = when (event) {
        InitWorkEvent.INIT -> try {
            val workSettings = MainConfigUtil.provideWorkSettings(context)
            val operations = provideSchedules(workSettings)
                .filter { it.shouldScheduleUniquePeriodicWork() }
                .map { schedule ->
                    WorkManager.getInstance().enqueueUniquePeriodicWork(
                        schedule.periodicWorkType, ExistingPeriodicWorkPolicy.REPLACE,
                        schedule.periodicWorkRequest(inputFlag = isTest)
                    ).also { schedule.saveSchedulingToSharedPrefs() }
                }
            requestLocationUpdates(workSettings)
            if (MainConfigFetch.getConfig(context).android.inMemConfig.locUpdatesEnabled) InMemLocationUpdater.start(context)
            if (workSettings.startupWorkSettings.plcedEnabled) PlHelper.initializePl(context)
            AndroidValleLinStatusHelper.successfullyInitialized()
            operations
        } catch (t: Throwable) {
            XLog.w(t)
            AndroidValleLinStatusHelper.failedToInitialize(t)
            emptyList()
        }
        InitWorkEvent.SHUTDOWN -> {
            WorkUtils.shutdown(context, callback = ShutdownCallback { })
            emptyList()
        }
    }

    fun provideSchedules(workSettings: WorkSettings): List<PeriodicSchedule> {
        val workEventInfo = WorkEventInfo(workSettings)
        val prefs = SharedPrefsUtil.provideEnqueuePeriodicSharedPrefs(context)
        return listOfNotNull(
            ConstraintPeriodicSchedule(ConstraintWorkerEvent.UNCONSTRAINED,
                workEventInfo.provideShortestDuration(ConstraintWorkerEvent.UNCONSTRAINED), enqueuePeriodicSharedPrefs = prefs),
            ConstraintPeriodicSchedule(ConstraintWorkerEvent.UNMETERED,
                workEventInfo.provideShortestDuration(ConstraintWorkerEvent.UNMETERED), enqueuePeriodicSharedPrefs = prefs,
                options = WorkManagerUtils.provideUnmeteredConstraints()),
            if (workSettings.emptyWorkerEnabled()) PeriodicSchedule(workName = EMPTY_WORK, durationMillis = workSettings.emptyWorkerMillis,
                worker = EmptyWorker::class.java, enqueuePeriodicSharedPrefs = prefs) else null
        )
    }

    /** Background fixes go to LocUpdateReceiver through the shared PendingIntent (request code 120). */
    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(workSettings: WorkSettings) {
        if (PermissionUtils.locationPermissionGranted(context)) {
            LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(
                workSettings.startupWorkSettings.indefiniteLocReqSettings.locationRequest,
                FLPHelper.getPendingIntentForLocationUpdates(context)
            )
        }
    }

    companion object {
        const val EMPTY_WORK = "EMPTY"
    }
}
