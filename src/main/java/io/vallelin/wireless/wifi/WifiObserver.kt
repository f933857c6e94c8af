/*
 * Turns Wi-Fi scan-result broadcasts into an RxJava stream. Each subscription registers its own
 * receiver on the application context and emits one WifiScanData per access point on each
 * broadcast. The receiver is unregistered when the subscription is disposed. Results are converted
 * on a background thread through doAsync. The start-scan variant requests a scan only after the
 * receiver is registered, so the results of that scan cannot arrive before anyone is listening.
 */
package io.vallelin.wireless.wifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import io.vallelin.wireless.utils.WifiUtils
import io.vallelin.wireless.utils.convert
import org.jetbrains.anko.doAsync
import io.vallelin.wireless.utils.tryOnNext
import io.reactivex.Observable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action

open class WifiObserver(context: Context,
                        val wifiManager: WifiManager? = WifiUtils.provideWifiManager(context),
                        val scanResultsAvailableAction: String = WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) {
    /**
     * The receiver is registered and unregistered on this same context, and unregisterReceiver
     * throws if the contexts differ.
     */
    val appContext: Context = context.applicationContext

    /**
     * Emits a [WifiScanData] for each access point every time scan results become available.
     *
     * @param actionAfterCreate Invoked after the scan results receiver has been registered
     * for a new subscriber.
     * @return An observable of the scan data.
     */
    open fun observeWifiScanData(skipFirstValue: Boolean = false,
                            actionAfterCreate: () -> Unit = {}
    ): Observable<WifiScanData> {
        // The skip at the end drops one WifiScanData, which is a single access point of the first
        // scan, not the whole first scan.
        return Observable.create<WifiScanData> { emitter ->
            val serialEmitter = emitter.serialize()
            val wifiReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    doAsync {
                        if (intent.action == scanResultsAvailableAction) {
                            // A null manager emits nothing, so the stream stays silent instead of
                            // failing.
                            wifiManager?.apply {
                                scanResults.forEach {
                                    serialEmitter.tryOnNext(it.convert(this))
                                }
                            }
                        }
                    }
                }
            }

            appContext.registerReceiver(
                wifiReceiver, IntentFilter(scanResultsAvailableAction))

            // Unregister the receiver once the subscription is disposed
            val disposable = Disposables.fromAction(Action {
                appContext.unregisterReceiver(wifiReceiver)
            })
            // Disposing the subscription runs the unregister action, and that is how the receiver
            // is released.
            emitter.setDisposable(disposable)

            actionAfterCreate()
        }.skip(if (skipFirstValue) 1L else 0L)
    }

    open fun observeWifiScanDataAndStartScan(skipFirstValue: Boolean = false) : Observable<WifiScanData> {
        return observeWifiScanData(skipFirstValue, actionAfterCreate = {
            wifiManager?.startScan()
        })
    }
}
