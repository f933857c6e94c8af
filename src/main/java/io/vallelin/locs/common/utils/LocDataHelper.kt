/*
 * Reads device state: battery percentage, whether the connection is Wi-Fi, and the current Wi-Fi
 * BSSID and SSID. Each getter returns a fallback instead of throwing: -1 for battery, "cell" for
 * network, or a placeholder string for Wi-Fi. The Wi-Fi getters use the constructor context, while
 * getBatteryLevel and getNetwork use the context passed to them.
 */
package io.vallelin.locs.common.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.BatteryManager
import io.vallelin.locs.common.utils.SafeActionUtils.tryCatchThrowable
import io.vallelin.utils.logging.XLog

class LocDataHelper(
    val context: Context
) {

    fun getBatteryLevel(
        context: Context
    ): Int = try {
        val iFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // With a null receiver nothing is registered; the call only returns the last sticky
        // battery intent, or null, which gives -1.
        val batteryStatus: Intent? = context.applicationContext.registerReceiver(null, iFilter)

        batteryStatus?.let {
            val level: Int = it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale: Int = it.getIntExtra(BatteryManager.EXTRA_SCALE, -1)

            // Scales to a percentage and rounds it; for example, level 45 and scale 50 give 90.0,
            // which rounds to 90.
            val batteryPct: Float = level / scale.toFloat() * 100
            XLog.d("percentage = $batteryPct")
            Math.round(batteryPct.toFloat())
        } ?: -1
    } catch (t: Throwable) {
        XLog.e(t)
        -1
    }

    fun getNetwork(context: Context): String {
        // Stays "cell" unless the Wi-Fi check completes and returns true.
        var result = "cell"

        tryCatchThrowable {
            if (ConnMngrHelper.isConnectedThroughWifi(context)) {
                result = "wifi"
            }
        }

        return result
    }

    fun getWifiBSSID(): String {
        var wifiBSSID: String? = null
        tryCatchThrowable {
            wifiBSSID = (context.applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager?)?.let {
                val wifiInfo: WifiInfo = it.connectionInfo
                wifiInfo.bssid
            }
        }
        // The placeholder is returned whenever the manager or its BSSID is null or the block does
        // not assign a value; getWifiSSID does the same for the SSID.
        return wifiBSSID ?: "<unknown bssid>"
    }

    fun getWifiSSID(): String {
        var ssid: String? = null
        tryCatchThrowable {
            ssid = (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?)?.let {
                val wifiInfo: WifiInfo = it.connectionInfo
                wifiInfo.ssid
            }
        }
        return ssid ?: "<unknown ssid>"
    }


}
