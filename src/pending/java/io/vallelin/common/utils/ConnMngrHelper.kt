/*
 * Answers network questions through ConnectivityManager: whether the device is on a usable Wi-Fi
 * network, whether the active network is roaming, and whether it is metered.
 * isConnectedThroughWifi picks a Wi-Fi NetworkInfo and passes it to isWifiNetworkValid, which also
 * requires that network to be available, connected and not roaming. The roaming and metered checks
 * look only at the active network. When information is missing, the defaults differ: roaming is
 * assumed true, while metered and Wi-Fi are assumed false.
 */
package io.vallelin.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo

object ConnMngrHelper {

    fun isConnectedToWiFiAndNotRoaming(context: Context): Boolean {
        val isConnectedToWiFi = isConnectedThroughWifi(context)
        val isRoaming = isConnectedNetworkRoaming(context)
        // If active network info is missing, roaming counts as true, so this returns false even
        // when Wi-Fi passes.
        return isConnectedToWiFi and isRoaming.not()
    }

    /**
     * A null info counts as invalid.
     */
    fun isWifiNetworkValid(info: NetworkInfo?): Boolean {
        return info?.let {
            with(info) {
                isAvailable && isConnected && isRoaming.not()
            }
        } ?: false
    }

    fun provideConnectionManager(context: Context): ConnectivityManager? {
        return context.applicationContext
                ?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    }

    /**
     * An unknown state counts as roaming, so callers that need a non-roaming network get false
     * when no network is active.
     */
    fun isConnectedNetworkRoaming(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return connectivityManager?.activeNetworkInfo?.isRoaming ?: true
    }

    fun isNotConnectedThroughWifi(context: Context): Boolean = !isConnectedThroughWifi(context)

    fun isConnectedThroughWifi(context: Context): Boolean {
        val connectivityManager = provideConnectionManager(context) ?: return false
        val wifi =
                if (isLollipopAndAbove()) {
                    // The last Wi-Fi network reported by the system is the one checked
                    var wifiNetworkInfo: NetworkInfo? = null
                    for (network: Network? in connectivityManager.allNetworks) {
                        if (network != null) {
                            val eachNetworkInfo: NetworkInfo? = connectivityManager.getNetworkInfo(network)
                            if (eachNetworkInfo?.type == ConnectivityManager.TYPE_WIFI)
                                wifiNetworkInfo = eachNetworkInfo
                        }
                    }
                    wifiNetworkInfo
                } else {
                    // On older API levels, the network of type TYPE_WIFI is requested directly.
                    connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                }
        return isWifiNetworkValid(wifi)
    }

    fun isConnectedNetworkNotRoaming(context: Context): Boolean = !isConnectedNetworkRoaming(context)

    fun isActiveNetworkMetered(context: Context): Boolean {
        return provideConnectionManager(context)?.isActiveNetworkMetered ?: false
    }
}
