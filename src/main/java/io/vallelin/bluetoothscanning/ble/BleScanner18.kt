/*
 * Runs a BLE scan through BluetoothAdapter's LeScanCallback and passes each result to a
 * BleScanCallback as a one-item list with no JSON.
 */
package io.vallelin.bluetoothscanning.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice

class BleScanner18(bleScanCallback: BleScanCallback) {

    private val leScanCallback = object : BluetoothAdapter.LeScanCallback {
        override fun onLeScan(device: BluetoothDevice?, rssi: Int, scanRecord: ByteArray?) {
            // A result that lacks its device or its scan record is dropped instead of being passed
            // on with nulls.
            if (device != null && scanRecord != null) {
                bleScanCallback.onBleScanDataCollected(listOf(BleScanData(device, rssi, scanRecord, null)))
            }
        }
    }

    fun startScanForBleScanData(): Boolean {
        val btAdapter = BluetoothAdapter.getDefaultAdapter()
        if (btAdapter != null) {
            return btAdapter.startLeScan(leScanCallback)
        }
        return false
    }

    /**
     * Returns null when there is no default adapter and Unit otherwise; the same leScanCallback
     * instance must be passed so the adapter can find the scan to stop.
     */
    fun stopScan(): Unit? {
        val btAdapter = BluetoothAdapter.getDefaultAdapter()
        if (btAdapter != null) {
            return btAdapter.stopLeScan(leScanCallback)
        }
        return null
    }
}
