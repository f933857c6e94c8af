/*
 * Passes the scanner's deferred stream straight through, so classic discovery starts only when a
 * caller subscribes.
 */
package io.vallelin.bluetoothscanning.scanning

import io.vallelin.bluetoothscanning.classic.BtClassicScanData
import io.vallelin.bluetoothscanning.classic.BtClassicScanner
import io.reactivex.Observable

class BtClassicRepository(val btClassicScanner: BtClassicScanner) {

    fun observeBtClassicScan(): Observable<BtClassicScanData> {
        return btClassicScanner.observeBtClassicScanData()
    }

}
