/*
 * Kotlin extensions that read Bluetooth device, class, RSSI and bond-state extras from broadcast
 * intents, and that classify a device's radio type. The extract functions return null when their
 * extra is absent, so callers can tell a missing value from a default. extractBluetoothScanData
 * combines them into one timestamped record.
 */
@file:JvmName("BluetoothUtilsKt")

package io.vallelin.wireless.utils

import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Parcelable
import io.vallelin.wireless.bt.BluetoothScanData
import io.vallelin.wireless.status.WirelessState

fun Intent.extractBluetoothClass(): BluetoothClass? {
    return if (hasExtra(BluetoothDevice.EXTRA_CLASS)) {
        getParcelableExtra<BluetoothClass>(
            BluetoothDevice.EXTRA_CLASS
        )
    } else null
}

/**
 * The safe cast yields null if the extra is missing or is some other Parcelable.
 */
fun Intent.extractBluetoothDevice(): BluetoothDevice? =
    getParcelableExtra<Parcelable>(BluetoothDevice.EXTRA_DEVICE) as? BluetoothDevice?


fun Intent.extractBluetoothRssi(): Short? {
    // hasExtra is checked first, so the -90 default is never returned; a missing RSSI gives null.
    return if (hasExtra(BluetoothDevice.EXTRA_RSSI)) {
        getShortExtra(BluetoothDevice.EXTRA_RSSI, -90)
    } else null
}

@JvmOverloads
fun Intent.extractBluetoothScanData(
    state: WirelessState,
    uuids: List<Int>? = null
): BluetoothScanData? {
    // The device's own class is preferred over the intent's, RSSI falls back to -90, and the time
    // is wall-clock milliseconds taken when this runs.
    return this.extractBluetoothDevice()?.let { bluetoothDevice: BluetoothDevice ->
        BluetoothScanData(
            device = bluetoothDevice,
            bluetoothClass = bluetoothDevice.bluetoothClass ?: this.extractBluetoothClass(),
            rssi = (this.extractBluetoothRssi() ?: (-90).toShort()).toInt(),
            state = state,
            time = System.currentTimeMillis()
        )
    }
}

fun Intent.extractBondState(): Int? = if (hasExtra(BluetoothDevice.EXTRA_BOND_STATE)) {
    this.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)
} else null

/**
 * Dual-mode devices count as BLE here and also as classic in isBtClassic.
 */
fun BluetoothDevice.isBle(): Boolean {
    return when (type) {
        BluetoothDevice.DEVICE_TYPE_LE -> true
        BluetoothDevice.DEVICE_TYPE_DUAL -> true
        else -> false
    }
}

fun BluetoothDevice.isBtClassic(): Boolean {
    return when (type) {
        BluetoothDevice.DEVICE_TYPE_CLASSIC -> true
        BluetoothDevice.DEVICE_TYPE_DUAL -> true
        else -> false
    }
}
