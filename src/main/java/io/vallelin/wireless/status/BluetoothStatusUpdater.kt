/*
 * Turns Android Bluetooth connection broadcasts into an RxJava stream of BluetoothStatus values.
 * Each subscription to observeBluetoothStatus registers its own receiver on the application
 * context for the configured actions, which default to ACL connected and ACL disconnected. Each
 * incoming intent is handed to the shared thread pool, parsed by getBluetoothStatusFromIntent and
 * emitted through a serialized emitter, and intents that carry no device are dropped. Disposing
 * the subscription unregisters that receiver.
 */
package io.vallelin.wireless.status

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Parcelable
import io.vallelin.wireless.utils.BluetoothUtils
import io.vallelin.wireless.utils.callAndExec
import io.vallelin.wireless.utils.tryOnNext
import java.util.concurrent.ThreadPoolExecutor
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action

open class BluetoothStatusUpdater(
    context: Context,
    val threadPoolExecutor: ThreadPoolExecutor,
    val actions: List<String> = listOf(
        BluetoothDevice.ACTION_ACL_CONNECTED,
        BluetoothDevice.ACTION_ACL_DISCONNECTED
    )
) {

    private val TAG = "BluetoothStatusUpdater"

    val appContext: Context = context.applicationContext

    /**
     * Returns null when the intent has no device extra; a missing RSSI extra falls back to -90.
     */
    fun getBluetoothStatusFromIntent(intent: Intent): BluetoothStatus? {
        val bluetoothDevice =
            intent.getParcelableExtra<Parcelable>(BluetoothDevice.EXTRA_DEVICE) as BluetoothDevice?

        return if (bluetoothDevice != null) {
            BluetoothStatus(
                bluetoothDevice = bluetoothDevice,
                status = intent.action,
                rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, -90).toInt()
            )
        } else null
    }

    open fun observeBluetoothStatus(): Observable<BluetoothStatus> {

        return Observable.create(ObservableOnSubscribe<BluetoothStatus> { emitter: ObservableEmitter<BluetoothStatus> ->

            if (BluetoothUtils.isNotEnabled()) {
                // With the adapter off or absent, the subscriber gets an error at once and no
                // receiver is registered.
                emitter.onError(Throwable("BtAdapter is not enabled or is null."))
                return@ObservableOnSubscribe
            }

            // Each intent is handled on a pool thread, so emissions can run concurrently; the
            // serialized wrapper keeps onNext calls from overlapping.
            val serializedEmitter = emitter.serialize()

            val broadcastReceiver = object : BroadcastReceiver() {

                override fun onReceive(context: Context, intent: Intent) {
                    // Parsing and emitting run on the pool, so onReceive returns right away.
                    threadPoolExecutor.callAndExec {
                        val action = intent.action
                        if (action != null && actions.contains(action)) {
                            val bluetoothStatus = getBluetoothStatusFromIntent(intent)
                            if (bluetoothStatus != null) {
                                // tryOnNext emits nothing once the subscriber has disposed, which
                                // covers intents still queued on the pool.
                                serializedEmitter.tryOnNext(bluetoothStatus)
                            }
                        }
                    }
                }
            }

            val intentFilter = IntentFilter()
            for (action in actions) intentFilter.addAction(action)

            appContext.registerReceiver(broadcastReceiver, intentFilter)

            // unregister the receiver once the subscription is disposed
            val disposable = Disposables.fromAction(Action {
                appContext.unregisterReceiver(broadcastReceiver)
            })

            // Disposal or termination of the subscription runs the unregister action.
            emitter.setDisposable(disposable)
        })
    }
}
