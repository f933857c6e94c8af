package io.vallelin.bluetoothscanning.ble

/**
 * BLE scanning is not available below API 18.
 */
class BleNotSupported : Exception()

/**
 * The Bluetooth adapter is off or missing.
 */
class BleNotEnabled : Exception()
