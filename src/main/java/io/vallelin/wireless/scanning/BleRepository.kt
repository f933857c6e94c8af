/*
 * Exposes BLE scan data as an Observable by forwarding straight to the injected scanner.
 */
package io.vallelin.wireless.scanning

import io.vallelin.wireless.ble.BleScanner
import io.vallelin.wireless.bt.BluetoothScanData
import io.reactivex.Observable

open class BleRepository(val bleScanner: BleScanner) {

    /**
     * The elapsedRealTime flag passes through unchanged and defaults to false.
     */
    fun observeBleScan(elapsedRealTime: Boolean = false): Observable<BluetoothScanData> = bleScanner.observeBluetoothScanData(elapsedRealTime)

}
