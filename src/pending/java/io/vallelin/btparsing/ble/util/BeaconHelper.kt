/*
 * Reports which beacon kind an advertisement carries. One overload parses raw scan-record bytes
 * with an ADPayloadParser (the shared instance by default). The other maps an already-parsed
 * structure's class to a BeaconType.
 */
package io.vallelin.btparsing.ble.util

import io.vallelin.btparsing.ble.advertising.ADPayloadParser
import io.vallelin.btparsing.ble.advertising.ADStructure
import io.vallelin.btparsing.ble.advertising.beacon.BeaconType
import io.vallelin.btparsing.ble.advertising.beacon.altbeacon.AltBeacon
import io.vallelin.btparsing.ble.advertising.beacon.eddystone.EddystoneEID
import io.vallelin.btparsing.ble.advertising.beacon.eddystone.EddystoneTLM
import io.vallelin.btparsing.ble.advertising.beacon.eddystone.EddystoneUID
import io.vallelin.btparsing.ble.advertising.beacon.eddystone.EddystoneURL
import io.vallelin.btparsing.ble.advertising.beacon.ibeacon.IBeacon

object BeaconHelper {

    /**
     * The MAC address and RSSI are only passed through to the parser. The result is null when no
     * parsed structure has a beacon type.
     */
    @JvmStatic
    fun getBeaconType(
        scanRecordByteArray: ByteArray,
        adPayloadParser: ADPayloadParser = ADPayloadParser.getInstance(),
        macAddress: String = String(),
        rssi: Int = -90): BeaconType? {

        val adsList = adPayloadParser.parse(macAddress, rssi, scanRecordByteArray)
        val beaconTypeList = mutableListOf<BeaconType>()
        adsList.forEach { ad ->
            ad.beaconType?.let { beaconTypeList.add(it) }
        }
        // Only the first match counts, so a record with two beacon structures reports the earliest
        // one.
        return beaconTypeList.firstOrNull()
    }

    @JvmStatic
    fun getBeaconType(adStructure: ADStructure): BeaconType? {
        // Any structure outside these six classes yields null.
        return when (adStructure) {
            is IBeacon -> BeaconType.IBEACON
            is EddystoneTLM -> BeaconType.EDDYSTONE_TLM
            is EddystoneUID -> BeaconType.EDDYSTONE_UID
            is EddystoneURL -> BeaconType.EDDYSTONE_URL
            is EddystoneEID -> BeaconType.EDDYSTONE_EID
            is AltBeacon -> BeaconType.ALT_BEACON
            else -> null
        }
    }

}
