package io.vallelin.locs.work.workers.loc

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.SystemClock
import com.google.android.gms.location.LocationResult
import io.vallelin.locs.common.utils.LocDataHelper
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.locs.initialize.LifecycleCallbackHelper
import io.vallelin.locs.receiver.BaseBroadcastReceiver
import io.vallelin.persistence.db.entity.LocXEntity
import io.vallelin.utils.logging.XLog

/** Receives the background fixes requested through FLPHelper's PendingIntent and stores them as LocX rows. */
internal class LocUpdateReceiver : BaseBroadcastReceiver() {

    override fun doOnReceive(appContext: Context?, intent: Intent?) {
        if (appContext == null || !LocationResult.hasResult(intent)) return
        storeLocations(appContext, LocationResult.extractResult(intent).locations, SOURCE)
    }

    companion object {
        const val ACTION = "locationUpdateKey"
        const val SOURCE = "flp"

        fun storeLocations(context: Context, locations: List<Location>, source: String) {
            if (locations.isEmpty()) return
            val helper = LocDataHelper(context)
            val now = System.currentTimeMillis()
            val rows = locations.map { location ->
                LocXEntity(
                    lat = location.latitude,
                    lng = location.longitude,
                    alt = location.altitude,
                    horz_acc = location.accuracy,
                    hdng = location.bearing,
                    speed = location.speed,
                    loc_at = location.time,
                    capt_at = now,
                    net = helper.getNetwork(context),
                    bat = helper.getBatteryLevel(context),
                    source = source,
                    bgrnd = LifecycleCallbackHelper.inForeground != true,
                    provider = location.provider ?: "",
                    age = SystemClock.elapsedRealtimeNanos() / 1000000 - location.elapsedRealtimeNanos / 1000000
                )
            }
            EntityFinder.appDatabase.locXDao().insertAll(rows)
            XLog.i("stored ${rows.size} locations from $source")
        }
    }
}
