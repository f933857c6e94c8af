/*
 * Provides Bluetooth discovery scan data from the injected scanner. When the request asks for
 * state updates, the scanner is initialized before its scan stream is observed. Otherwise the
 * stream is observed at once.
 */
package io.vallelin.wireless.scanning

import io.vallelin.wireless.bt.BluetoothScanData
import io.vallelin.wireless.discovery.BtDiscoveryScanner
import io.vallelin.wireless.utils.tryOnNext
import io.reactivex.Observable

class BtDiscoveryRepository(val btDiscoveryScanner: BtDiscoveryScanner) {

    fun observeBtDiscoveryScan(scannerRequest: ScannerRequest = ScannerRequest()): Observable<BluetoothScanData> {

        return if (scannerRequest.includeState) {
            // Initialize the scanner first, then observe its scan data
            Observable.create<BtDiscoveryScanner> { emitter ->
                btDiscoveryScanner.init {
                    // The init callback runs with the scanner as its receiver, so this is the
                    // scanner that flatMap then observes.
                    emitter.tryOnNext(this)
                    // Completing after the single emission lets the result end when the inner scan
                    // stream ends.
                    emitter.onComplete()
                }
            }.flatMap { it.observeBtDiscoveryScanData(scannerRequest) }
        } else {
            // With no state updates requested, there is no init step.
            btDiscoveryScanner.observeBtDiscoveryScanData(scannerRequest)
        }

    }

}
