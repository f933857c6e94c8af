/*
 * Runs eligible constraint work behind one lock, throttled by the shared lastRun timestamp. The
 * short entry checks the feature is enabled, initializes the finder and builds settings and event
 * info. It then picks UNMETERED on non-roaming Wi-Fi or UNCONSTRAINED otherwise and delegates to
 * the full overload. That overload throttles, runs ConstraintWork.doAllEligibleWork, stamps
 * lastRun, invokes actionAfter and returns milliseconds spent.
 */
package io.vallelin.locs.work.workers.constraint

import android.content.Context
import io.vallelin.locs.common.utils.ConnMngrHelper
import io.vallelin.locs.common.utils.SafeActionUtils
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.locs.initialize.AndroidValleLinImpl
import io.vallelin.locs.utils.MainConfigUtil
import io.vallelin.locs.work.WorkEventInfo
import io.vallelin.locs.work.settings.WorkSettings
import io.vallelin.persistence.AppDatabase
import io.vallelin.utils.logging.XLog

object ConstraintWorkCoordinator {

    /**
     * Wall-clock millis of the last attempted run; 0 means none yet in this process.
     */
    @Volatile
    var lastRun = 0L

    /**
     * Returns 0 without touching the finder or database when disabled; the overload's nested
     * synchronized block is fine because JVM monitors are reentrant.
     */
    fun doWork(context: Context,
               shouldRunConstraintWorkActions: Boolean = true): Long {

        synchronized(this) {
            return if (AndroidValleLinImpl.isEnabled(context)) {
                EntityFinder.initIfNeeded(context)

                val workSettings = MainConfigUtil.provideWorkSettings(context)
                val workEventInfo = WorkEventInfo(workSettings)

                // The network type only chooses the event passed down; the throttle ignores it.
                if (ConnMngrHelper.isConnectedToWiFiAndNotRoamingSafely(context)) {
                    doWork(context = context.applicationContext,
                           constraintWorkerEvent = ConstraintWorkerEvent.UNMETERED,
                           workSettings = workSettings,
                           workEventInfo = workEventInfo,
                           db = EntityFinder.appDatabase,
                           shouldRunConstraintWorkActions = shouldRunConstraintWorkActions)
                } else {
                    doWork(context = context.applicationContext,
                           constraintWorkerEvent = ConstraintWorkerEvent.UNCONSTRAINED,
                           workSettings = workSettings,
                           workEventInfo = workEventInfo,
                           db = EntityFinder.appDatabase,
                           shouldRunConstraintWorkActions = shouldRunConstraintWorkActions)
                }

            } else {
                0L
            }
        }
    }

    /**
     * actionAfter runs whether or not the work was skipped, still inside the lock.
     */
    fun doWork(context: Context, constraintWorkerEvent: ConstraintWorkerEvent,
               workSettings: WorkSettings, workEventInfo: WorkEventInfo, db: AppDatabase,
               shouldRunConstraintWorkActions: Boolean, actionAfter: () -> Unit = {}): Long {

        synchronized(this) {
            val startTime = System.currentTimeMillis()
            var workDuration: Long? = null

            // Example: lastRun 1000, now 5000, duration 3000 gives delta 4000 > 3000, so the work
            // runs; a delta exactly equal to the duration skips it.
            val delta = System.currentTimeMillis() - lastRun
            // The window always comes from the UNCONSTRAINED duration, even for UNMETERED calls.
            val duration = workEventInfo.provideShortestDuration(ConstraintWorkerEvent.UNCONSTRAINED)

            // Runs only on the first call or once the shortest configured duration has passed
            if (lastRun == 0L || delta > duration) {
                XLog.Forest.i("will run")
                SafeActionUtils.tryCatchThrowable(logLevel = 7) {
                    val start = System.currentTimeMillis()
                    ConstraintWork.doAllEligibleWork(
                            ConstraintWork(context = context.applicationContext,
                                           db = db,
                                           workSettings = workSettings,
                                           constraintWorkerEvent = constraintWorkerEvent,
                                           workEventInfo = workEventInfo),
                            shouldRunConstraintWorkActions = shouldRunConstraintWorkActions)

                    workDuration = (System.currentTimeMillis() - start)
                }

                // Stamped even when the work did not finish, so a failed run still waits a full
                // window.
                lastRun = System.currentTimeMillis()

            } else {
                XLog.Forest.i("will NOT run")
            }

            actionAfter()

            // workDuration is set only when doAllEligibleWork returned normally; otherwise the
            // time since startTime is returned.
            return workDuration ?: (System.currentTimeMillis() - startTime)
        }
    }

}
