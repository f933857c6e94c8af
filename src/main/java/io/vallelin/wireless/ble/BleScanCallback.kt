package io.vallelin.wireless.ble

import io.vallelin.wireless.bt.BluetoothScanData

/**
 * What BleScanner18/BleScanner21 report to BleScanner.
 */
interface BleScanCallback {
    fun bleNotSupported()

    fun onBluetoothScanDataCollected(bleScanCallbackData: List<BluetoothScanData>)

    fun onError(errorMessage: String)
}
