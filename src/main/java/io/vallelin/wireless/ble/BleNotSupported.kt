package io.vallelin.wireless.ble

/**
 * BLE scanning is not available: no enabled adapter, or an API level below 18.
 */
class BleNotSupported : Exception()
