/*
 * Connection states that the Bluetooth and Wi-Fi helpers attach to scan results.
 */
package io.vallelin.wireless.status

enum class WirelessState {
    DISCOVERED,
    PAIRED,
    CONNECTED,
    CONNECTED_AUDIO,
    DISCONNECTED
}
