package io.vallelin.wireless.scanning

import io.vallelin.wireless.status.BluetoothStatus
import io.vallelin.wireless.status.BluetoothStatusUpdater
import unnamed.lp0

open class BtStatusRepository(val bluetoothStatusUpdater: BluetoothStatusUpdater) {

    /**
     * Returns the updater's stream directly, with no filtering or mapping.
     */
    fun observeBluetoothStatusUpdates(): lp0<BluetoothStatus> = bluetoothStatusUpdater.observeBluetoothStatus()

}
