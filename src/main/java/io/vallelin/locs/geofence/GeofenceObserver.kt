/*
 * Registers geofences through a GeofenceHelper whose PendingIntent carries the ACTION string
 * instead of naming GeofenceReceiver. The broadcasts therefore reach this observer through the
 * matching intent filter. The base class turns each received intent into a GeofencingEvent and
 * passes it to handleResult, which records transitions with the shared companion handler.
 */
package io.vallelin.locs.geofence

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter

import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingEvent
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task

import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.state.base.BaseReceiverTaskObserver
import io.vallelin.locs.utils.ThreadUtils

internal class GeofenceObserver(
    geofencingRequest: GeofencingRequest,
    pendingIntentFlags: Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
    geofencingClient: GeofencingClient = LocationServices.getGeofencingClient(ContextProvider.applicationContext),
    isTest: Boolean = false
) : BaseReceiverTaskObserver<Void, GeofencingEvent>(
    isTest = isTest
) {

    val helper: GeofenceHelper =
        GeofenceHelper(geofencingRequest, GeofenceHelper.makePendingIntent(Intent(ACTION), pendingIntentFlags), geofencingClient)

    override fun provideIntentFilter(): IntentFilter {
        return IntentFilter(ACTION)
    }

    override fun provideRemovalTask(): Task<Void> {
        return helper.provideRemovalTask()
    }

    override fun provideRequestTask(): Task<Void> {
        return helper.provideRequestTask()
    }

    override fun convert(intent: Intent?): GeofencingEvent {
        // A null intent is replaced by an empty one so that fromIntent always gets an argument.
        return GeofencingEvent.fromIntent(intent ?: Intent())
    }

    override fun handleResult(result: GeofencingEvent) {
        // Test mode runs the database writes at once, so their results can be checked straight
        // away; otherwise they go to a worker thread.
        if (isTest) {
            GeofenceHelper.handleResult(result)
        } else {
            ThreadUtils.execute {
                GeofenceHelper.handleResult(result)
            }
        }
    }

    companion object {
        const val ACTION = "geofenceObserverKey"
    }
}
