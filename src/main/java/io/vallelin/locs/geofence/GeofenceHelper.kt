/*
 * Registers and removes geofences through a GeofencingClient and wraps each operation as a Task
 * that the TaskContract default awaits with a ten-second limit. Adding and removing use the same
 * PendingIntent, so removal targets exactly the geofences registered with it. A successful
 * registration also stores the request's entities through the geofence DAO. The companion builds
 * the broadcast PendingIntent and holds the event handler that the observer and receiver both call
 * to record transitions.
 */
package io.vallelin.locs.geofence

import android.app.PendingIntent
import android.content.Intent

import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingEvent
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task

import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.locs.state.base.TaskContract
import io.vallelin.locs.utils.ThreadUtils
import io.vallelin.utils.logging.XLog

import java.util.concurrent.TimeUnit

internal class GeofenceHelper(
    val geofencingRequest: GeofencingRequest,
    val pendingIntent: PendingIntent,
    val geofencingClient: GeofencingClient = LocationServices.getGeofencingClient(ContextProvider.applicationContext)
) : TaskContract<Void> {

    override fun provideRemovalTask(): Task<Void> {
        // Removes every geofence registered with this PendingIntent, whatever request added it.
        return geofencingClient.removeGeofences(pendingIntent)
    }

    override fun provideRequestTask(): Task<Void> {
        val task = geofencingClient.addGeofences(
            geofencingRequest.toGmsGeofencingRequest(),
            pendingIntent
        )

        // Persist the geofences once the registration task has finished, off the main thread,
        // where Room refuses queries
        task.continueWith({ ThreadUtils.execute { it.run() } }) {
            // A failed registration writes nothing, and the original task is returned, so callers
            // are told of success before the insert runs.
            if (it.isSuccessful) {
                try {
                    EntityFinder
                        .appDatabase
                        .geofenceDao()
                        .insertAll(geofencingRequest.geofences)
                } catch (e: Exception) {
                    // Insert failures are only logged, so the registration still counts as
                    // successful.
                    XLog.e("Geofence insert error: ${e.message}")
                }
            }
        }

        return task
    }

    override fun awaitTask(
        task: Task<Void>,
        timeoutMillis: Long,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        super.awaitTask(task, timeoutMillis, onSuccess, onError)
    }

    fun removeUpdates(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        // Ten seconds, which is 10,000 ms; the same limit applies to requestUpdates.
        val timeoutMillis = TimeUnit.SECONDS.toMillis(10)
        awaitTask(provideRemovalTask(), timeoutMillis, onSuccess, onError)
    }
    
    fun requestUpdates(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        val timeoutMillis = TimeUnit.SECONDS.toMillis(10)
        awaitTask(provideRequestTask(), timeoutMillis, onSuccess, onError)
    }
    
    companion object {

        /**
         * A fixed request code means an equal intent always maps to the same PendingIntent, and
         * FLAG_UPDATE_CURRENT keeps the earlier one, so geofences registered with it still match.
         */
        const val REQUEST_CODE = 1012

        /**
         * By default the intent targets GeofenceReceiver, and FLAG_MUTABLE lets location services
         * add the event extras to the broadcast.
         */
        fun makePendingIntent(
            intent: Intent = Intent(ContextProvider.applicationContext, GeofenceReceiver::class.java),
            flags: Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        ): PendingIntent {
            return PendingIntent.getBroadcast(
                ContextProvider.applicationContext,
                REQUEST_CODE,
                intent,
                flags
            )
        }

        /**
         * Runs DAO writes on the caller's thread, so callers here invoke it from a ThreadUtils
         * worker, except in observer test mode.
         */
        fun handleResult(result: GeofencingEvent){
            if (result.hasError()) {
                XLog.e("Geofencing event error: ${result.errorCode}")
                return
            }

            val database = EntityFinder.appDatabase
            val geofenceDao = database.geofenceDao()

            // Each triggering geofence gets a one-element list holding the event's transition,
            // keyed by its request id.
            for (geofence in result.triggeringGeofences) {
                geofenceDao.updateTransitions(geofence.requestId, listOf(result.geofenceTransition))
            }
        }
    }
}
