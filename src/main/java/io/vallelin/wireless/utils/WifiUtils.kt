/*
 * Helpers for Wi-Fi scans: one converts a scan timestamp into Unix time, the other gets the
 * WifiManager.
 */
package io.vallelin.wireless.utils

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.SystemClock
import java.util.concurrent.TimeUnit

object WifiUtils {

    // ScanResult.timestamp is in microseconds since boot
    @JvmStatic
    fun convertTimestampNanoToUnixTimeInMillis(scanResult: ScanResult): Long {
        // The offset is wall-clock time at boot; with elapsedRealtime 60,000 ms, a timestamp of
        // 50,000,000 µs maps to now minus 10 s.
        val offset = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        return TimeUnit.MICROSECONDS.toMillis(scanResult.timestamp) + offset
    }

    @JvmStatic
    fun provideWifiManager(context: Context): WifiManager? {
        // The application context is used, and the cast allows a null service.
        return context.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager?
    }

}
