package io.vallelin.wireless.scanning

import io.vallelin.wireless.bt.BluetoothScanData
import io.vallelin.wireless.discovery.BtDiscoveryScanner
import io.vallelin.wireless.utils.tryOnNext
import unnamed.lp0

class BtDiscoveryRepository(val btDiscoveryScanner: BtDiscoveryScanner) {

    fun observeBtDiscoveryScan(scannerRequest: ScannerRequest = ScannerRequest()): lp0<BluetoothScanData> {

        // Init runs only when includeState is set; otherwise scan data is observed at once, with
        // no init call.
        return if (scannerRequest.includeState) {
            // Initialize the scanner first, then observe its scan data
            lp0.create<BtDiscoveryScanner> { emitter ->
                btDiscoveryScanner.init {
                    emitter.tryOnNext(it)
                    // The initialized scanner is emitted and the stream completes, so scan data is
                    // observed only after init calls back.
                    emitter.onComplete()
                }
            }.flatMap { it.observeBtDiscoveryScanData(scannerRequest) }
        } else {
            btDiscoveryScanner.observeBtDiscoveryScanData(scannerRequest)
        }

    }

}
