/*
 * Answers connectivity questions from ConnectivityManager: whether a Wi-Fi network is up and
 * usable, whether the active network is roaming or metered, and a combined Wi-Fi-and-not-roaming
 * check. The combined checks call the simpler ones, and the safe variant turns a SecurityException
 * into false.
 */
package io.vallelin.locs.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import io.vallelin.utils.logging.XLog

object ConnMngrHelper {

    fun provideConnectionManager(context: Context): ConnectivityManager? =
            context.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    fun isActiveNetworkMetered(context: Context): Boolean = provideConnectionManager(context)?.isActiveNetworkMetered ?: false

    fun isConnectedThroughWifi(context: Context): Boolean {
        var netInfo: NetworkInfo? = null

        // Without a ConnectivityManager the device is treated as not on Wi-Fi.
        val connMngr: ConnectivityManager = provideConnectionManager(context) ?: return false

        if (isLollipopAndAbove()) {
            // Scans every network and keeps the last one whose type is TYPE_WIFI; older APIs ask
            // for the Wi-Fi NetworkInfo directly.
            for (network: Network? in connMngr.getAllNetworks()) {
                if (network != null) {
                    val info: NetworkInfo? = connMngr.getNetworkInfo(network)
                    if (info?.type == ConnectivityManager.TYPE_WIFI) {
                        netInfo = info
                    }
                }
            }

        } else {
            //noinspection deprecation
            netInfo = connMngr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        }

        return isWifiNetworkValid(netInfo)
    }

    fun isWifiNetworkValid(netInfo: NetworkInfo?): Boolean =
        (netInfo != null &&
                netInfo.isAvailable &&
                netInfo.isConnected &&
                !netInfo.isRoaming)

    fun isConnectedNetworkRoaming(context: Context): Boolean {
        val connMngr: ConnectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return true
        // A missing service or no active network is reported as roaming, so the not-roaming checks
        // return false.
        val networkInfo: NetworkInfo = connMngr.activeNetworkInfo ?: return true

        return networkInfo.isRoaming
    }

    fun isConnectedNetworkNotRoaming(context: Context): Boolean =
        !isConnectedNetworkRoaming(context)

    fun isNotConnectedThroughWifi(context: Context): Boolean =
        !isConnectedThroughWifi(context)


    /**
     * The non-short-circuit and evaluates both checks even when the first is false.
     */
    fun isConnectedToWiFiAndNotRoaming(context: Context): Boolean =
        isConnectedThroughWifi(context) and isConnectedNetworkNotRoaming(context)

    fun isConnectedToWiFiAndNotRoamingSafely(context: Context): Boolean =
        try {
            isConnectedToWiFiAndNotRoaming(context)
        } catch (exception: SecurityException) {
            XLog.w(exception)
            false
        }
 }
