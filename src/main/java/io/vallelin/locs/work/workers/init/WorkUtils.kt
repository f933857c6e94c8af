/*
 * Stops location tracking and scheduled work, then reports whether that worked. shutdownForResult
 * removes the fused-provider updates tied to the update pending intent and stops the in-memory
 * updater. It waits a bounded time for that removal, cancels the library's work, and checks that
 * nothing remains under the "xworkInfoTag" tag. shutdown simply passes that status to a callback.
 */
package io.vallelin.locs.work.workers.init

import android.content.Context
import androidx.work.WorkManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import io.vallelin.locs.common.utils.SafeActionUtils
import io.vallelin.locs.initialize.AndroidValleLinStatusHelper
import io.vallelin.locs.location.InMemLocationUpdater
import io.vallelin.locs.models.Duration
import io.vallelin.locs.state.base.TasksHelper
import io.vallelin.locs.utils.FLPHelper
import io.vallelin.locs.utils.JobSchedulerHelper
import io.vallelin.locs.utils.SharedPrefsHolder
import io.vallelin.locs.utils.WorkManagerUtils
import io.vallelin.utils.logging.XLog
import java.util.concurrent.TimeUnit

object WorkUtils {

    fun shutdown(
        context: Context,
        fusedLocationProviderClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context),
        duration: Duration = Duration(60, TimeUnit.SECONDS),
        callback: ShutdownCallback
    ) {
        // The callback runs on the calling thread, only after shutdownForResult has completed.
        callback.onShutdown(shutdownForResult(context, fusedLocationProviderClient, duration))
    }

    fun shutdownForResult(
        context: Context,
        fusedLocationProviderClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context),
        duration: Duration = Duration(60, TimeUnit.SECONDS)
    ): ShutdownCallback.Status {
        // Starts as FAILED, so it stays FAILED unless the block below reaches the branch that sets
        // SUCCEEDED.
        var status = ShutdownCallback.Status.FAILED
        val stopLocationUpdatesTask: Task<Void> = fusedLocationProviderClient
            .removeLocationUpdates(FLPHelper.getPendingIntentForLocationUpdates(context))
        // INSTANCE may be null, in which case there is no in-memory updater to stop.
        InMemLocationUpdater.INSTANCE?.stopLocationUpdates()
        // The duration is converted to milliseconds for the wait. The default Duration(60,
        // SECONDS) gives 60000 ms. Neither lambda touches status, so the result of removing
        // updates does not affect the returned value.
        TasksHelper.awaitTask(stopLocationUpdatesTask,
            duration.timeUnit.toMillis(duration.duration),
            {
                XLog.i("successfully stopped location updates")
            },
            {
                XLog.w("awaiting task threw exception = $it")
            })

        SafeActionUtils.tryCatchThrowable {
            val sharedPrefs = SharedPrefsHolder(context)

            // Cancellation receives every tag from JobSchedulerHelper and is bounded by the same
            // duration as the other waits.
            WorkManagerUtils.cancelAllValleLinWork(sharedPrefs,
                tagsToAdd = JobSchedulerHelper.provideAllTags(),
                duration = duration
            )

            // WorkManager.getInstance() is only called once this check passes. An uninitialized
            // WorkManager is reported as a failed shutdown.
            when (WorkManagerUtils.workManagerIsInitialized()) {
                true -> {

                    // A null result from getSafely counts as size 0, so a query that yields
                    // nothing is treated like having no remaining work.
                    val size: Int = WorkManagerUtils.getSafely(
                        WorkManager.getInstance().getWorkInfosByTag("xworkInfoTag"),
                        duration.duration, duration.timeUnit
                    )?.size ?: 0

                    // Success requires an empty list under the tag after cancelling. For example,
                    // one WorkInfo still listed gives size 1 and FAILED.
                    when (size == 0) {
                        true -> {
                            AndroidValleLinStatusHelper.sucessfullyShutdown()
                            status = ShutdownCallback.Status.SUCCEEDED
                        }
                        false -> {
                            AndroidValleLinStatusHelper.failedToShutdown(", there are still Workers scheduled after cancelling them synchronously.")
                            status = ShutdownCallback.Status.FAILED
                        }
                    }

                }
                false -> {
                    AndroidValleLinStatusHelper
                        .failedToShutdown(", WorkManager is somehow not initialized, even though we're in a Worker right now.")
                    status = ShutdownCallback.Status.FAILED
                }
            }
        }

        return status
    }
}
