/*
 * Wraps Android BLE scanning so that each scan result reaches the given BleScanCallback as
 * BluetoothScanData. startScanForBluetoothScanData registers the shared scanCallback with the
 * system LE scanner. Single and batched results both pass through convertToBluetoothScanData,
 * which can add state and profiles through stateAndProfileHelper. init passes the adapter to that
 * helper, and stopScan unregisters the same callback and closes the helper's profile proxies.
 */
package io.vallelin.wireless.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.vallelin.wireless.bt.BluetoothScanData
import io.vallelin.wireless.utils.convertTimestampNanoSinceBootToUnixMillis
import io.vallelin.wireless.utils.toJsonObjectOrNull

internal class BleScanner21 constructor(

    private val context: Context,
    callback: BleScanCallback,
    val stateAndProfileHelper: BluetoothStateAndProfileHelper = BluetoothStateAndProfileHelper(context),
    val gson: Gson = Gson()

) {

    /**
     * Written by each start call and read once for every converted result; volatile so that scan
     * callbacks see the latest value.
     */
    @Volatile private var includeState = false

    /**
     * The same instance goes to startScan and stopScan, because the scanner matches the callback
     * object to know which scan to stop.
     */
    val scanCallback: ScanCallback =
        object : ScanCallback() {

            override fun onBatchScanResults(results: MutableList<ScanResult>?) {
                super.onBatchScanResults(results)

                run {

                    // A null batch is dropped and the callback is not called.
                    results ?: return@run
                    callback.onBluetoothScanDataCollected(convertToBluetoothScanData(results))
                }
            }

            override fun onScanFailed(errorCode: Int) {
                super.onScanFailed(errorCode)

                run {

                    callback.onError("errorCode = $errorCode")
                }
            }

            override fun onScanResult(callbackType: Int, result: ScanResult?) {
                super.onScanResult(callbackType, result)

                run {

                    result ?: return@run
                    // A single result is wrapped in a one-item list so it shares the batch
                    // conversion path.
                    callback.onBluetoothScanDataCollected(convertToBluetoothScanData(listOf(result)))
                }
            }
        }


    /**
     * Create a List of [BluetoothScanData] from a List of [ScanResult]
     */
    fun convertToBluetoothScanData(scanResults: List<ScanResult>?): List<BluetoothScanData>  {

        // Null input gives an empty list.
        if (scanResults == null) return emptyList()

        val items = ArrayList<BluetoothScanData>(scanResults.size)

        scanResults.forEach { result ->

            val device: BluetoothDevice = result.device
            val rssi: Int = result.rssi

            val scanRecord: JsonObject? = result.scanRecord.toJsonObjectOrNull(gson)
            val rawScanRecord: ByteArray?  = result.scanRecord?.bytes

            // timestampNanos counts from boot, so it is converted to Unix milliseconds; the result
            // is nullable.
            val calculatedTimestamp: Long? = convertTimestampNanoSinceBootToUnixMillis(result.timestampNanos)

            var item = BluetoothScanData(
                device = device,
                scanRecordByteArray = rawScanRecord,
                rssi = rssi,
                scanRecordJsonObject = scanRecord,
                time = calculatedTimestamp
            )

            // When state is wanted, the item is replaced by the helper's returned copy.
            if (includeState) {
                item = stateAndProfileHelper.addStateAndProfiles(item, result.device)
            }

            items.add(item)
        }


        return items
    }


    fun getBluetoothManager(): BluetoothManager? {

        // The safe cast yields null when the service is missing, so callers chain safe calls.
        return context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
    }

    fun init(onReady: (BleScanner21) -> Unit) {

        stateAndProfileHelper.init(
            bluetoothAdapter = getBluetoothManager()?.adapter,
            onReady = { onReady(this) },
            orError = {}
        )
    }


    @SuppressLint("MissingPermission")
    fun startScanForBluetoothScanData(
        includeState: Boolean
    ): BleScanner21 {

        this.includeState = includeState

        // If any link in the chain is null, no scan starts, yet includeState is stored and this is
        // still returned.
        getBluetoothManager()?.adapter?.bluetoothLeScanner?.startScan(scanCallback)

        return this
    }

    @SuppressLint("MissingPermission")
    fun stopScan() {

        getBluetoothManager()?.adapter?.bluetoothLeScanner?.stopScan(scanCallback)
        stateAndProfileHelper.closeProfileProxies()
    }



}
