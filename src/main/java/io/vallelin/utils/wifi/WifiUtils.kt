package io.vallelin.utils.wifi

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager

/**
 * Used to determine if the WiFi router that you are currently connected is matching the ScanResult
 * BSSID.
 *
 * Returns a boolean to reflect if you are connected to the router the scan result represents.
 */
fun ScanResult.isConnected(wifiManager: WifiManager): Boolean {
    // Exact string match of the current connection's BSSID against this result's BSSID.
    return wifiManager.connectionInfo.bssid == this.BSSID
}

/**
 * Returns true if the BSSID of the first configured network matches the BSSID of this
 * scan result.
 */
fun ScanResult.isDisconnected(wifiManager: WifiManager): Boolean {
    // Only the first configured network is compared; an empty list compares as null.
    return wifiManager.configuredNetworks.map { it.BSSID }.firstOrNull() == this.BSSID
}

fun provideWifiManager(context: Context): WifiManager? {
    // Taken from the application context; a null service comes back as null.
    return context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
}
