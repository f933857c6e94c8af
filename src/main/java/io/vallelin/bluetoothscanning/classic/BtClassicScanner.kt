/*
 * Turns classic Bluetooth discovery broadcasts into an RxJava stream of scan results. Each
 * subscription checks that Bluetooth is on, starts discovery, registers a receiver for
 * device-found broadcasts and forwards each device with its RSSI to the subscriber. Disposing the
 * subscription unregisters that receiver and cancels discovery. Failures to start are delivered as
 * onError rather than thrown.
 */
package io.vallelin.bluetoothscanning.classic

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import io.vallelin.wireless.utils.BluetoothUtils
import io.vallelin.bluetoothscanning.utils.tryCatchOnError
import io.vallelin.bluetoothscanning.utils.tryOnNext
import io.reactivex.Observable
import io.reactivex.disposables.Disposables
import org.jetbrains.anko.doAsync

open class BtClassicScanner(val context: Context) {

    val tag: String = "BtClassicScanner"

    open fun observeBtClassicScanData(): Observable<BtClassicScanData> {

        // Deferring makes the enabled check, the discovery start and the receiver registration
        // happen on each subscribe, not when this method is called.
        return Observable.defer {

            Observable.create<BtClassicScanData> { emitter ->

                val bluetoothIsDisabled: Boolean = BluetoothUtils.isNotEnabled()

                if (!bluetoothIsDisabled) {

                    val btAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

                    if (btAdapter == null || btAdapter.startDiscovery()) {

                        // Receiver callbacks hand their work to background threads via doAsync, so
                        // concurrent onNext calls are made serial through this wrapper.
                        val serialEmitter = emitter.serialize()

                        val receiver = object : BroadcastReceiver() {

                            override fun onReceive(context: Context, intent: Intent) {

                                doAsync {

                                    when (intent.action) {
                                        BluetoothDevice.ACTION_FOUND -> {
                                            val device: BluetoothDevice? =
                                                intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)

                                            // Falls back to -90 when the broadcast carries no RSSI
                                            // extra, matching the default in BtClassicScanData.
                                            val rssi: Short =
                                                intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (-90).toShort())
                                            if (device != null) {
                                                serialEmitter.tryOnNext(BtClassicScanData(device, rssi.toInt()))
                                            }
                                        }
                                    }
                                }
                            }

                        }

                        context.registerReceiver(
                                receiver,
                                IntentFilter(BluetoothDevice.ACTION_FOUND)
                        )

                        // Runs when the subscriber disposes or the emitter terminates, releasing
                        // the receiver registered above and stopping the adapter's discovery.
                        emitter.setDisposable(Disposables.fromAction {

                            context.unregisterReceiver(receiver)
                            BluetoothAdapter.getDefaultAdapter()?.cancelDiscovery()

                        })

                    } else {
                        // Reached when startDiscovery returns false; the subscriber gets an error
                        // and no receiver is registered.
                        emitter.tryCatchOnError(Throwable("BtAdapter is not enabled or is null."))
                    }

                } else {
                    emitter.tryCatchOnError(Throwable("BtAdapter is not enabled or is null."))
                }

            }
        }
    }

}
