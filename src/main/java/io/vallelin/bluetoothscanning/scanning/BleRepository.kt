/*
 * Exposes BLE scan results by delegating directly to the injected scanner, without buffering or
 * transforming them.
 */
package io.vallelin.bluetoothscanning.scanning

import io.vallelin.bluetoothscanning.ble.BleScanData
import io.vallelin.bluetoothscanning.ble.BleScanner
import io.reactivex.Observable

open class BleRepository(val bleScanner: BleScanner) {

    fun observeBleScan(): Observable<BleScanData> {
        return bleScanner.observeBleScanData()
    }


}
