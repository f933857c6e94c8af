/*
 * Lets a caller attach a wireless state and profile list to scan data.
 */
package io.vallelin.wireless.bt

import io.vallelin.wireless.status.WirelessState

interface BtStateAndProfileListener {

   fun addStateAndProfile(
      wirelessState: WirelessState,
      profiles: List<Int> = emptyList()
   ): BluetoothScanData

}
