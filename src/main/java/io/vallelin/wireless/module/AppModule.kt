/*
 * Creates one process-wide set of wireless scanning objects: scanners and observers built on the
 * application context, repositories wrapping them, a scheduler provider, and a Bluetooth status
 * updater that runs on the given executor. Each object is built lazily on first access, so a
 * repository creates its scanner only when it is first used. Callers get the module through get,
 * which always returns the first instance made.
 */
package io.vallelin.wireless.module

import android.content.Context

import io.vallelin.wireless.ble.BleScanner
import io.vallelin.wireless.discovery.BtDiscoveryScanner
import io.vallelin.wireless.scanning.BleRepository
import io.vallelin.wireless.scanning.BtDiscoveryRepository
import io.vallelin.wireless.scanning.BtStatusRepository
import io.vallelin.wireless.scanning.WifiRepository
import io.vallelin.wireless.scheduler.BaseSchedulerProvider
import io.vallelin.wireless.scheduler.SchedulerProvider
import io.vallelin.wireless.status.BluetoothStatusUpdater
import io.vallelin.wireless.wifi.WifiObserver

import java.util.concurrent.ThreadPoolExecutor

/**
 * Dependency module.
 */
class AppModule(context: Context,
                val threadPoolExecutor: ThreadPoolExecutor) {

    companion object {
        /**
         * Volatile so an instance written by one thread is seen by other threads in get.
         */
        @Volatile private var INSTANCE: AppModule? = null

        @JvmStatic
        @Synchronized
        fun get(context: Context,
                executor: ThreadPoolExecutor): AppModule {
            // The context and executor passed to any later call are ignored, so the first caller's
            // executor is kept for good.
            return INSTANCE ?: synchronized(AppModule::class.java) {
                INSTANCE ?: AppModule(context, executor).also { INSTANCE = it }
            }
        }
    }

    /**
     * Only the application context is kept, so this long-lived singleton holds no Activity.
     */
    val appContext: Context = context.applicationContext

    val bleScanner: BleScanner by lazy { BleScanner(appContext) }
    val wifiObserver: WifiObserver by lazy { WifiObserver(appContext) }
    val btDiscoveryScanner: BtDiscoveryScanner by lazy { BtDiscoveryScanner(appContext) }

    val schedulerProvider: BaseSchedulerProvider by lazy { SchedulerProvider() }
    val btStatusUpdater: BluetoothStatusUpdater by lazy {
        BluetoothStatusUpdater(
                appContext,
                threadPoolExecutor
        )
    }

    val bleRepository: BleRepository by lazy {
        BleRepository(
                bleScanner = bleScanner
        )
    }

    val btDiscoveryRepository: BtDiscoveryRepository by lazy {
        BtDiscoveryRepository(
                btDiscoveryScanner = btDiscoveryScanner
        )
    }

    val btStatusRepository: BtStatusRepository by lazy {
        BtStatusRepository(
                btStatusUpdater
        )
    }

    val wifiRepository: WifiRepository by lazy {
        WifiRepository(
                wifiObserver = wifiObserver
        )
    }
}
