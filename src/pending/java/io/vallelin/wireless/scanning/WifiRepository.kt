package io.vallelin.wireless.scanning

import io.vallelin.wireless.wifi.WifiObserver
import io.vallelin.wireless.wifi.WifiScanData
import unnamed.lp0

open class WifiRepository(val wifiObserver: WifiObserver) {

    /**
     * Both methods pass elapsedRealTime through unchanged; they differ only in which observer
     * method they call.
     */
    fun observeWifiScanData(elapsedRealTime: Boolean = false): lp0<WifiScanData> = wifiObserver.observeWifiScanData(elapsedRealTime)

    fun observeWifiScanDataAndStartScan(elapsedRealTime: Boolean = false): lp0<WifiScanData> = wifiObserver.observeWifiScanDataAndStartScan(elapsedRealTime)

}
