package io.vallelin.bluetoothscanning.ble

/**
 * What BleScanner18/BleScanner21 report to BleScanner.
 */
interface BleScanCallback {
    fun onBleScanDataCollected(bleScanCallbackData: List<BleScanData>)

    fun onError(errorMessage: String)

    fun bleNotSupported()
}
