package io.vallelin.wireless.ble

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import io.vallelin.wireless.bt.BluetoothScanData
import io.vallelin.wireless.utils.AndroidApiUtils
import io.vallelin.wireless.utils.BluetoothUtils
import io.vallelin.wireless.utils.tryCatchOnError
import io.vallelin.wireless.utils.tryOnNext
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action

@Suppress("unused")
open class BleScanner(
        val context: Context) {

    val tag = "BleScanner"

    @Suppress("ReplaceExplicitFunctionLiteralWithRef")
    open fun observeBluetoothScanData(
            includeState: Boolean = false
    ): Observable<BluetoothScanData> =
        Observable.create { emitter: ObservableEmitter<BluetoothScanData> ->

            val bleScanCallback =  object : BleScanCallback {
                // Reported through the same error path as the disabled-adapter and old-API cases.
                override fun bleNotSupported() = emitter.tryCatchOnError(BleNotSupported())

                override fun onBluetoothScanDataCollected(bleScanCallbackData: List<BluetoothScanData>) {
                    // Each item of a batch is emitted on its own, in list order.
                    for (scanData in bleScanCallbackData) emitter.tryOnNext(scanData)
                }

                override fun onError(errorMessage : String) {
                    // Only the message text reaches subscribers, wrapped in a plain Throwable.
                    emitter.tryCatchOnError(Throwable("There was an error: " + errorMessage))
                }
            }

            // A disabled adapter is reported as BleNotSupported before the API level is looked at;
            // API 18 to 20 and 21 and above cover every remaining level.
            if (BluetoothUtils.isNotEnabled()) {
                emitter.tryCatchOnError(BleNotSupported())
            } else if (AndroidApiUtils.isBelowApi18()) {
                emitter.tryCatchOnError(BleNotSupported())
            } else if (AndroidApiUtils.is18Through20()) {
                startBleScanner18(bleScanCallback, emitter, includeState)
            } else if (AndroidApiUtils.is21AndAbove()) { // API >= 21
                startBleScanner21(bleScanCallback, emitter, includeState)
            }
        }


    /**
     * Observe Bluetooth Scan Data using BluetoothAdapter.LeScanCallback.
     * This callback is used for device running Android OS with API  >= 18
     * and below API <= 20 (where Build.VERSION_CODES.JELLY_BEAN_MR2 < BuildVERSION_CODES.LOLLIPOP)
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    fun startBleScanner18(
            bleScanCallback: BleScanCallback, emitter: ObservableEmitter<BluetoothScanData>, includeState: Boolean = false) {

        val scanner = BleScanner18(context, bleScanCallback)

        // Scanning starts from the init callback, unless the subscriber has disposed by then.
        scanner.init {
            if (!emitter.isDisposed) it.startScanForBluetoothScanData(includeState)
        }

        // Stops the scan once the emitter is disposed
        emitter.setDisposable(Disposables.fromAction(object : Action {
            // A failure while stopping goes to the emitter instead of being thrown from the
            // disposal.
            override fun run() {
                try {
                    scanner.stopScan()
                } catch (exceptionThrown: Throwable) {
                    emitter.tryCatchOnError(exceptionThrown)
                }
            }
        }))
    }

    /**
     * Observe Bluetooth Scan Data using ScanCallback.
     * This callback is used for device running Android OS with API >= 21
     * (where Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun startBleScanner21(
            bleScanCallback: BleScanCallback, emitter: ObservableEmitter<BluetoothScanData>, includeState: Boolean) {

        val scanner = BleScanner21(context, bleScanCallback)

        // Scanning starts from the init callback here, as in startBleScanner18.
        scanner.init {
            it.startScanForBluetoothScanData(includeState)
        }

        // Stops the scan once the emitter is disposed
        emitter.setDisposable(Disposables.fromAction(object : Action {
            override fun run() {
                try {
                    scanner.stopScan()
                } catch (exceptionThrown: Throwable) {
                    emitter.tryCatchOnError(exceptionThrown)
                }
            }
        }))
    }
}
