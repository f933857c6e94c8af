package io.vallelin.wireless.scanning

import io.vallelin.wireless.ble.BleScanner
import io.vallelin.wireless.bt.BluetoothScanData
import unnamed.lp0

open class BleRepository(val bleScanner: BleScanner) {

    /**
     * elapsedRealTime goes to the scanner unchanged and defaults to false.
     */
    fun observeBleScan(elapsedRealTime: Boolean = false): lp0<BluetoothScanData> = bleScanner.observeBluetoothScanData(elapsedRealTime)

}
