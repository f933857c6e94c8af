/*
 * Turns Bluetooth discovery broadcasts into an Observable of BluetoothScanData. On subscribe it
 * can start discovery on the default adapter, then registers an ACTION_FOUND receiver. Each
 * broadcast is handled on a background thread and emitted through a serialized emitter. When the
 * request asks for it, the helper adds state and profiles before emitting. Disposing the
 * subscription unregisters the receiver and cancels discovery.
 */
package io.vallelin.wireless.discovery

import android.bluetooth.BluetoothAdapter.getDefaultAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import io.vallelin.wireless.ble.BluetoothStateAndProfileHelper
import io.vallelin.wireless.bt.BluetoothScanData
import io.vallelin.wireless.scanning.ScannerRequest
import io.vallelin.wireless.status.WirelessState
import io.vallelin.wireless.utils.extractBluetoothScanData
import io.vallelin.wireless.utils.tryCatchOnError
import org.jetbrains.anko.doAsync
import io.vallelin.wireless.utils.tryOnNext
import io.reactivex.Observable
import io.reactivex.disposables.Disposables

open class BtDiscoveryScanner(

   context: Context,

   val stateAndProfileHelper: BluetoothStateAndProfileHelper =
      BluetoothStateAndProfileHelper(context)

) {

   val TAG: String = "BtDiscoveryScanner"

   /**
    * The receiver is registered and unregistered on this long-lived context, so both calls must
    * use the same one.
    */
   private val appContext = context.applicationContext


   /**
    * The helper's ready callback runs onReady with this scanner as receiver, and TAG is passed
    * lazily as a lambda.
    */
   fun init(onReady: BtDiscoveryScanner.() -> Unit) {
      stateAndProfileHelper.init(getDefaultAdapter(), {onReady()}, { TAG })
   }


   open fun observeBtDiscoveryScanData(scannerRequest: ScannerRequest): Observable<BluetoothScanData> =
      Observable.create {
         emitter -> run {

            if (scannerRequest.startScan) {
               try {
                  getDefaultAdapter()?.let {
                     // A false return emits an error and returns before the receiver is
                     // registered. A thrown exception does the same. A null adapter skips this and
                     // carries on to registration.
                     if (!it.startDiscovery()) {
                     emitter.tryCatchOnError(Throwable("BtAdapter is not enabled or is null."))
                        return@run
                     }
                  }
               } catch (error: Throwable) {
                  emitter.tryCatchOnError(error)
                  return@run
               }
            }

            // doAsync can run several onReceive bodies at once on different threads, and the
            // serialized emitter keeps their onNext calls from overlapping.
            val serialEmitter = emitter.serialize()

            val receiver = object : BroadcastReceiver() {
               override fun onReceive(context: Context, intent: Intent) {
                  // Extraction and the optional state lookup run off the main thread, where
                  // onReceive is delivered.
                  doAsync {
                     val action: String? = intent.action
                     if (action != null) {
                        when (action) {
                           BluetoothDevice.ACTION_FOUND -> {
                              val data: BluetoothScanData? =
                                 intent.extractBluetoothScanData(
                                    WirelessState.DISCOVERED
                                 )
                              val device: BluetoothDevice? = data?.device

                              // A broadcast that yields no scan data or no device is dropped
                              // without emitting anything.
                              if (device != null && data != null) {
                                 serialEmitter.tryOnNext(
                                    if (scannerRequest.includeState)
                                       stateAndProfileHelper.addStateAndProfiles(data, device)
                                    else data
                                 )
                              }
                           }
                        }
                     }
                  }
               }
            }

            // When startScan is false, this receiver only hears discoveries started elsewhere.
            appContext.registerReceiver(receiver, IntentFilter(BluetoothDevice.ACTION_FOUND))

            // Cleanup runs on disposal, and cancelDiscovery is called even when this subscription
            // did not start discovery.
            emitter.setDisposable(
               Disposables.fromAction {
                  appContext.unregisterReceiver(receiver)
                  getDefaultAdapter()?.cancelDiscovery()
               }
            )

         }

      }

}
