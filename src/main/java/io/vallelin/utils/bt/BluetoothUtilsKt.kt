/*
 * Reads Bluetooth broadcast extras from an Intent. Each function returns null when its extra is
 * absent rather than a default, so callers can tell a missing value from a real one.
 */
@file:JvmName("BluetoothUtilsKt")

package io.vallelin.utils.bt

import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothDevice.BOND_NONE
import android.bluetooth.BluetoothDevice.EXTRA_BOND_STATE
import android.bluetooth.BluetoothDevice.EXTRA_CLASS
import android.bluetooth.BluetoothDevice.EXTRA_DEVICE
import android.bluetooth.BluetoothDevice.EXTRA_RSSI
import android.content.Intent
import android.os.Parcelable

fun Intent.extractBluetoothClass(): BluetoothClass? =
    if (hasExtra(EXTRA_CLASS)) getParcelableExtra<BluetoothClass>(EXTRA_CLASS) else null

/**
 * This one does not check hasExtra; the safe cast yields null both when the extra is missing and
 * when it holds another Parcelable type.
 */
fun Intent.extractBluetoothDevice(): BluetoothDevice? =
        (getParcelableExtra<Parcelable>(EXTRA_DEVICE) as? BluetoothDevice)

/**
 * Because hasExtra was checked first, the DEFAULT_RSSI fallback applies only when the key exists
 * but is not stored as a short.
 */
fun Intent.extractBluetoothRssi(): Short? =
    if (hasExtra(EXTRA_RSSI)) getShortExtra(EXTRA_RSSI, BluetoothUtils.DEFAULT_RSSI.toShort()) else null

fun Intent.extractBondState(): Int? =
    if (hasExtra(EXTRA_BOND_STATE)) getIntExtra(EXTRA_BOND_STATE, BOND_NONE) else null
