/*
 * Runs a legacy BluetoothAdapter LE scan and wraps each result in a BluetoothScanData, which goes
 * to the callback as a one-element list. init gives the adapter to the state helper, and the
 * helper's ready callback passes this scanner to onReady. stopScan closes the helper's profile
 * proxies before it stops the LE scan.
 */
package io.vallelin.wireless.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import io.vallelin.wireless.bt.BluetoothScanData

class BleScanner18(
        val context: Context,
        bleScanCallback: BleScanCallback,
        val stateAndProfileHelper: BluetoothStateAndProfileHelper = BluetoothStateAndProfileHelper(context)
) {
    /**
     * Volatile because startScanForBluetoothScanData writes it while the scan callback, which may
     * run on another thread, reads it.
     */
    @Volatile
    private var includeState = false

    private val leScanCallback: BluetoothAdapter.LeScanCallback =
            object : BluetoothAdapter.LeScanCallback {
                override fun onLeScan(device: BluetoothDevice?, rssi: Int, scanRecord: ByteArray?) {
                    // Results with no device or no scan record are dropped.
                    if (device != null && scanRecord != null) {
                        // The time is wall-clock milliseconds at arrival. When includeState is
                        // set, the helper adds state and profiles before delivery.
                        bleScanCallback.onBluetoothScanDataCollected(listOf((BluetoothScanData(
                                device = device,
                                rssi = rssi,
                                time  = System.currentTimeMillis(),
                                scanRecordByteArray = scanRecord)).let { if (includeState) addState(it, device) else it }))
                    }
                }
            }

    fun addState(data: BluetoothScanData, device: BluetoothDevice): BluetoothScanData =
            stateAndProfileHelper.addStateAndProfiles(data, device)

    val bluetoothManager: BluetoothManager?
        get() = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager

    fun init(onReady: (BleScanner18) -> Unit)
            = stateAndProfileHelper.init(this.bluetoothManager?.adapter, { onReady(this) }, {})

    fun startScanForBluetoothScanData(includeState: Boolean): Boolean {
        this.includeState = includeState
        // Returns false when there is no default adapter, otherwise the result of startLeScan.
        return (BluetoothAdapter.getDefaultAdapter()?.startLeScan(leScanCallback) ?: false)
    }

    fun stopScan(): Unit? {
        stateAndProfileHelper.closeProfileProxies()
        // Returns null when there is no default adapter, and Unit once the scan is stopped.
        return BluetoothAdapter.getDefaultAdapter()?.let {
            it.stopLeScan(leScanCallback)
        }
    }
}
