/*
 * Pairs a Bluetooth device with the broadcast action it was reported under and its signal
 * strength.
 */
package io.vallelin.wireless.status

import android.bluetooth.BluetoothDevice

data class BluetoothStatus(
    val bluetoothDevice: BluetoothDevice?,
    val status: String?,
    val rssi: Int? = -90
)
