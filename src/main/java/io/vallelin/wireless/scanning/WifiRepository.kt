/*
 * Exposes Wi-Fi scan data from the injected observer, either passively or together with starting a
 * scan.
 */
package io.vallelin.wireless.scanning

import io.vallelin.wireless.wifi.WifiObserver
import io.vallelin.wireless.wifi.WifiScanData
import io.reactivex.Observable

open class WifiRepository(val wifiObserver: WifiObserver) {

    fun observeWifiScanData(elapsedRealTime: Boolean = false): Observable<WifiScanData> = wifiObserver.observeWifiScanData(elapsedRealTime)

    /**
     * Differs from the method above only in which observer method it calls.
     */
    fun observeWifiScanDataAndStartScan(elapsedRealTime: Boolean = false): Observable<WifiScanData> = wifiObserver.observeWifiScanDataAndStartScan(elapsedRealTime)

}
