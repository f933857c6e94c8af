/*
 * Takes geofence broadcasts from the default PendingIntent and moves the work to a worker thread,
 * where handleIntent parses the event and records transitions.
 */
package io.vallelin.locs.geofence

import android.content.Context
import android.content.Intent

import com.google.android.gms.location.GeofencingEvent

import io.vallelin.locs.receiver.BaseBroadcastReceiver
import io.vallelin.locs.utils.ThreadUtils

internal class GeofenceReceiver : BaseBroadcastReceiver() {

    override fun doOnReceive(context: Context?, intent: Intent?) {
        ThreadUtils.execute {
            handleIntent(intent)
        }
    }

    fun handleIntent(intent: Intent?) {
        val event = GeofencingEvent.fromIntent(intent)
        // Intents without geofencing data give null and are ignored.
        if (event != null) {
            GeofenceHelper.handleResult(event)
        }
    }
}
