/*
 * Carries out one init-related event for a worker. INIT starts the library through a helper, but
 * only when location permission is granted. SHUTDOWN stops location updates and cancels work
 * through WorkUtils. doWork picks the branch. When permission is missing, the status helper is
 * notified and the run time that the init frequency enforcer keeps in shared preferences is reset.
 */
package io.vallelin.locs.work.workers.init

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.WorkManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import io.vallelin.locs.common.utils.PermissionUtils
import io.vallelin.locs.initialize.AndroidValleLinHelper
import io.vallelin.locs.initialize.AndroidValleLinStatusHelper
import io.vallelin.locs.utils.InitializationUtils
import io.vallelin.locs.utils.WorkManagerUtils
import io.vallelin.locs.work.event.InitWorkEvent
import io.vallelin.utils.logging.XLog

/**
 * Tests can inject the location client and the helper. When no helper is given, doWork builds a
 * new one on each call, using the isTest flag.
 */
class InitWork(val context: Context,
               val initWorkEvent: InitWorkEvent,
               val isTest: Boolean,
               val fusedLocationProviderClient: FusedLocationProviderClient
               = LocationServices.getFusedLocationProviderClient(context),
               val androidValleLinHelper: AndroidValleLinHelper? = null) {

    private fun resetSharedPrefsForEnqueueInitWorker() {
        InitializationUtils.provideInitFrequencyEnforcer(context).resetTimeOfRunInSharedPrefs()
    }

    @SuppressLint("MissingPermission")
    fun doWork() {
        XLog.d("InitWork.onHandleWork provideWorkTypeString = $initWorkEvent")

        // An injected helper takes precedence. Otherwise a fresh AndroidValleLinHelper is created
        // with the same isTest flag this instance was given.
        val helper = androidValleLinHelper ?: AndroidValleLinHelper(context, isTest = isTest)

        when (initWorkEvent) {
            InitWorkEvent.INIT          -> init(helper)
            // The shutdown callback passed here ignores the status it receives. The outcome is
            // only reported through the status helper inside WorkUtils.
            InitWorkEvent.SHUTDOWN      -> WorkUtils.shutdown(context, fusedLocationProviderClient,
                    callback = ShutdownCallback { })
            else -> {

            }
        }
    }

    /**
     * Reports the missing permission, then clears the stored run time of the init frequency
     * enforcer.
     */
    fun handleLocationPermissionMissing() {
        AndroidValleLinStatusHelper.notifyLocationPermissionMissing()
        resetSharedPrefsForEnqueueInitWorker()
    }

    fun init(androidValleLinHelper: AndroidValleLinHelper) {
        if (PermissionUtils.locationPermissionGranted(context)) {
            // Null entries returned by initialize are dropped before each remaining one is passed
            // to getAndHandleSafely.
            androidValleLinHelper.initialize(initWorkEvent).filterNotNull().forEach {
                WorkManagerUtils.getAndHandleSafely(it)
            }

            WorkManagerUtils.getFutureResultSafely(
                    WorkManager.getInstance().getWorkInfosByTag("xworkInfoTag"))?.isEmpty()

        } else {
            handleLocationPermissionMissing()
        }
    }
}
