package io.vallelin.locs.location

import android.content.Context
import android.os.Looper
import io.vallelin.locs.common.config.InMemConfig
import io.vallelin.locs.common.utils.MainConfigFetch
import io.vallelin.locs.location.base.XLocationAvailability
import io.vallelin.locs.location.base.XLocationCallback
import io.vallelin.locs.location.base.XLocationProvider
import io.vallelin.locs.location.base.XLocationRequest
import io.vallelin.locs.location.base.XLocationResult
import io.vallelin.locs.location.flp.FusedLocationProvider
import io.vallelin.locs.utils.ThreadUtils
import io.vallelin.locs.work.workers.loc.LocUpdateReceiver
import java.util.concurrent.TimeUnit

/**
 * Location updates while the process lives (InMemConfig), stored like the background ones, at
 * most maxDailyLocs a day.
 */
class InMemLocationUpdater internal constructor(
    val context: Context,
    val config: InMemConfig,
    private val provider: XLocationProvider<Void> = FusedLocationProvider(context)
) : XLocationCallback {

    private var day = 0L
    private var countToday = 0

    fun startLocationUpdates() {
        provider.startLocationUpdates(XLocationRequest.create {
            it.priority = config.priority
            it.interval = config.interval
            it.fastestInterval = config.fastestInterval
            it.smallestDisplacement = config.smallestDisplacement
            it.numUpdates = config.numUpdates
        }, this, Looper.getMainLooper())
    }

    fun stopLocationUpdates() {
        synchronized(Companion) { if (INSTANCE === this) INSTANCE = null }
        ThreadUtils.execute { provider.stopLocationUpdates(this) }
    }

    override fun onLocationResult(result: XLocationResult) {
        val today = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis())
        if (today != day) { day = today; countToday = 0 }
        val allowed = if (config.maxDailyLocs == InMemConfig.DISABLED_DAILY_LOCS) result.locations
            else result.locations.take(maxOf(0, config.maxDailyLocs - countToday))
        countToday += allowed.size
        ThreadUtils.execute { LocUpdateReceiver.storeLocations(context, allowed, SOURCE) }
    }

    override fun onLocationAvailability(availability: XLocationAvailability) {}

    companion object {
        const val SOURCE = "inmem"

        @Volatile
        var INSTANCE: InMemLocationUpdater? = null

        fun start(context: Context) {
            val updater = synchronized(this) {
                if (INSTANCE != null) return
                InMemLocationUpdater(context.applicationContext, MainConfigFetch.getConfig(context).android.inMemConfig)
                    .also { INSTANCE = it }
            }
            ThreadUtils.execute { updater.startLocationUpdates() }
        }
    }
}
