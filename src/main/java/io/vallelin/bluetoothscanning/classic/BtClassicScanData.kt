/*
 * Pairs a discovered Bluetooth device with its received signal strength reading.
 */
package io.vallelin.bluetoothscanning.classic

import android.bluetooth.BluetoothDevice

open class BtClassicScanData(val device: BluetoothDevice,
                             val rssi: Int = -90)
