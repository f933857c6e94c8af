/*
 * Runs a BLE scan through BluetoothLeScanner and passes its results to a BleScanCallback. Each
 * scan callback moves its work to a background thread with doAsync. It then converts the
 * ScanResults into BleScanData that carries both the raw record bytes and a Gson JSON form, and
 * passes the list on. Start and stop share the scanCallback field, which lets stopScan end the
 * scan that startScanForBleScanData began.
 */
package io.vallelin.bluetoothscanning.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import com.google.gson.Gson
import io.vallelin.bluetoothscanning.utils.toJsonObjectOrNull
import org.jetbrains.anko.doAsync

/**
 * Scans BLE services and devices using API level 21+
 */
class BleScanner21(private val context: Context,
                   bleScanCallback:BleScanCallback,
                   val gson: Gson = Gson()) {

    val scanCallback = object : ScanCallback() {
        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            // The error code appears only in the message text; for example, code 2 becomes
            // "errorCode = 2".
            doAsync {
                bleScanCallback.onError("errorCode = $errorCode")
            }
        }

        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            doAsync {
                // A null result produces no callback at all.
                result?.let {
                    bleScanCallback.onBleScanDataCollected(convertToBleScanData(listOf(result)))
                }
            }
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            super.onBatchScanResults(results)
            doAsync {
                results?.let {
                    bleScanCallback.onBleScanDataCollected(convertToBleScanData(results))
                }
            }
        }
    }
    
    /**
     * this results in a callback to [scanCallback]
     */
    @SuppressLint("MissingPermission")
    fun startScanForBleScanData() : BleScanner21 {
        // If the Bluetooth service, its adapter or its LE scanner is missing, the scan silently
        // does not start, yet the method still returns this instance.
        val bluetoothService = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        bluetoothService?.let ble@ { bts ->
            val btAdapter = bts.adapter ?: return@ble
            val btScanner = btAdapter.bluetoothLeScanner ?: return@ble
            btScanner.startScan(scanCallback)
        }
        return this
    }

    @SuppressLint("MissingPermission")
    fun stopScan() {
        val bluetoothService = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        bluetoothService?.let ble@{ bts ->
            val btAdapter = bts.adapter ?: return@ble
            val btScanner = btAdapter.bluetoothLeScanner ?: return@ble
            btScanner.stopScan(scanCallback)
        }
    }

    /**
     * converts to list of own object
     */
    fun convertToBleScanData(scanResultList: List<ScanResult>?): List<BleScanData> {
        // A null list yields an empty list; otherwise the inner return exits the function with the
        // mapped list, so three results give three items in the same order.
        return scanResultList?.let {
            return it.map {
                // bytes is null when the result has no scan record; toJsonObjectOrNull receives
                // that possibly null record itself.
                BleScanData(
                    it.device
                    , it.rssi
                    , it.scanRecord?.bytes
                    , it.scanRecord.toJsonObjectOrNull(gson)
                )
            }
        } ?: listOf<BleScanData>()
    }
}
