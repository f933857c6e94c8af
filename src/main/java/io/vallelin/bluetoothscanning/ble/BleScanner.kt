/*
 * Turns BLE scanning into an RxJava stream of scan results. On each subscription, a callback
 * object takes batches from the scanner that suits the device's API level and feeds them into the
 * emitter one item at a time. Scan errors, missing BLE support and disabled Bluetooth are reported
 * as stream errors. Disposing the subscription stops that same scanner, so a scan runs only while
 * a subscription is active.
 */
package io.vallelin.bluetoothscanning.ble

import android.content.Context
import io.vallelin.wireless.utils.AndroidApiUtils
import io.vallelin.wireless.utils.BluetoothUtils
import io.vallelin.bluetoothscanning.utils.tryCatchOnError
import io.vallelin.bluetoothscanning.utils.tryOnNext
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposables

open class BleScanner(val context: Context) {

    val tag:String = "BleScanner"

    open fun observeBleScanData(): Observable<BleScanData> {
        // Because of defer, the create block runs again for each subscriber, so every subscription
        // gets its own callback and scanner objects.
        return Observable.defer {
            Observable.create(ObservableOnSubscribe<BleScanData> { emitter ->

                // BleScanner21 hands each callback to a pool thread, so emissions are serialized.
                val serialEmitter = emitter.serialize()

                //Rx interface class to interact with Scanner interface classes
                val bleScanCallback = object :
                    BleScanCallback {
                    override fun onBleScanDataCollected(bleScanCallbackData: List<BleScanData>) {
                        // A batch of three results becomes three separate tryOnNext calls, in list
                        // order.
                        bleScanCallbackData.forEach { serialEmitter.tryOnNext(it) }
                    }

                    override fun onError(errorMessage: String) {
                        serialEmitter.tryCatchOnError(Throwable("There was an error: $errorMessage"))
                    }

                    override fun bleNotSupported() {
                        emitter.tryCatchOnError(BleNotSupported())
                    }
                }

                //scanner for SDK versions 18-20
                val bleScanner18 =
                    BleScanner18(bleScanCallback)

                //scanner for SDK versions 21+
                var bleScanner21 : BleScanner21? = null


                // The API level decides which scanner starts; on a level that matches neither
                // check, the stream fails at once with BleNotSupported.
                if (AndroidApiUtils.is18Through20()) {
                    if (BluetoothUtils.isNotEnabled()) {
                        emitter.tryCatchOnError(BleNotEnabled())
                    } else {
                        bleScanner18.startScanForBleScanData()
                    }
                } else if (AndroidApiUtils.is21AndAbove()) {
                    // The scanner is created before the enabled check, so the dispose action has
                    // an instance to call stopScan on even when the scan never started.
                    bleScanner21 = BleScanner21(context, bleScanCallback)
                    if (BluetoothUtils.isNotEnabled()) {
                        emitter.tryCatchOnError(BleNotEnabled())
                    } else {
                        bleScanner21?.startScanForBleScanData()
                    }
                } else {
                    emitter.tryCatchOnError(BleNotSupported())
                }

                // This is registered after the scan starts; the action repeats the API-level test
                // so that it stops the same scanner type that was started.
                emitter.setDisposable(Disposables.fromAction {
                    if (AndroidApiUtils.is18Through20()) {
                        bleScanner18.stopScan()
                    } else if (AndroidApiUtils.is21AndAbove()) {
                        bleScanner21?.stopScan()
                    } else {
                        emitter.tryCatchOnError(BleNotSupported())
                    }
                })

            })
        }
    }
}
