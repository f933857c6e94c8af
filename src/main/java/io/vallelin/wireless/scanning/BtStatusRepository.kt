/*
 * Exposes Bluetooth status updates by forwarding to the injected updater without changing them.
 */
package io.vallelin.wireless.scanning

import io.vallelin.wireless.status.BluetoothStatus
import io.vallelin.wireless.status.BluetoothStatusUpdater
import io.reactivex.Observable

open class BtStatusRepository(val bluetoothStatusUpdater: BluetoothStatusUpdater) {

    fun observeBluetoothStatusUpdates(): Observable<BluetoothStatus> = bluetoothStatusUpdater.observeBluetoothStatus()

}
