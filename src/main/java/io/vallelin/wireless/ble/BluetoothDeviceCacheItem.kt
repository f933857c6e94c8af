package io.vallelin.wireless.ble

/**
 * Internal data class for caching the bluetooth state and profile states
 */
data class BluetoothDeviceCacheItem(

    val profile: Int,
    val state: Int,
    val lastUpdate: Long

)
