/*
 * Holds one Bluetooth scan result for a device as Gson-serializable fields, and lets a later call
 * merge in a wireless state and connected profiles, returning the same instance so calls can be
 * chained.
 */
package io.vallelin.wireless.bt

import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import io.vallelin.wireless.models.AbstractScanData
import io.vallelin.wireless.status.WirelessState
import io.vallelin.wireless.utils.isBle
import io.vallelin.wireless.utils.isBtClassic

class BluetoothScanData(

   @SerializedName("device")
   val device: BluetoothDevice,

   @SerializedName("connected_profiles")
   var connectedProfiles: List<Int>? = null,

   @SerializedName("bluetoothClass")
   var bluetoothClass: BluetoothClass? = null,

   @SerializedName("rssi")
   override var rssi: Int = -90,

   @SerializedName("state")
   override var state: WirelessState? = null,

   @SerializedName("time")
   override var time: Long? = System.currentTimeMillis(),

   @SerializedName("scanRecordByteArray")
   var scanRecordByteArray: ByteArray? = null,

   @SerializedName("scanRecordJsonObject")
   var scanRecordJsonObject: JsonObject? = null

): AbstractScanData(rssi, state, time), BtStateAndProfileListener {

   override fun addStateAndProfile(
      stateToAdd: WirelessState,
      profilesToAdd: List<Int>
   ): BluetoothScanData {
      // The state is replaced outright, not merged.
      this.state = stateToAdd
      // Profiles accumulate across calls: [1] plus [2, 3] gives [1, 2, 3], duplicates are kept,
      // and a null list is simply replaced by profilesToAdd.
      this.connectedProfiles = this.connectedProfiles?.plus(profilesToAdd)
         ?: profilesToAdd
      return this
   }

   fun isBle(): Boolean = device.isBle()

   fun isBtClassic(): Boolean = device.isBtClassic()

}
