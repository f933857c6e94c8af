/*
 * Converts Wi-Fi ScanResults into WifiScanData. The connection state is classified against the
 * WifiManager's current connection and its configured networks.
 */
@file:JvmName("WifiUtilsKt")

package io.vallelin.wireless.utils

import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import io.vallelin.wireless.status.WirelessState
import io.vallelin.wireless.wifi.WifiScanData

fun ScanResult.convert(wifiManager: WifiManager): WifiScanData {
    val wifiScanData = WifiScanData(
        scanResult = this,
        rssi = this.level,
        state = this.getState(wifiManager)
    )

    // The scan time is set only on API 17 and above; on older versions it is left unset.
    if (AndroidApiUtils.isAtLeastJellyBeanMr1()) {
        wifiScanData.time = WifiUtils.convertTimestampNanoToUnixTimeInMillis(this)
    }

    return wifiScanData
}

fun ScanResult.getState(wifiManager: WifiManager): WirelessState {
    // Order matters: a network that is both connected and configured reports CONNECTED, and one
    // that is neither reports DISCOVERED.
    return when {
        isConnected(wifiManager) -> WirelessState.CONNECTED
        isDisconnected(wifiManager) -> WirelessState.DISCONNECTED
        else -> WirelessState.DISCOVERED
    }
}

fun ScanResult.isConnected(wifiManager: WifiManager): Boolean {
    val wifiInfo: WifiInfo = wifiManager.connectionInfo
    // Compares the BSSID of the current connection with the scanned access point's BSSID.
    return wifiInfo.bssid == this.BSSID
}

fun ScanResult.isDisconnected(wifiManager: WifiManager): Boolean {
    // Any configured network with this BSSID; none configured (or Wi-Fi off) is not disconnected.
    return wifiManager.configuredNetworks?.any { it.BSSID == this.BSSID } ?: false
}
