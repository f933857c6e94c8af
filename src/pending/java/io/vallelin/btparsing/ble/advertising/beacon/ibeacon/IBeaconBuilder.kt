/*
 * Adapts IBeacon.create to the ADManufacturerSpecificBuilder interface, so it yields null whenever
 * the payload is shorter than 25 bytes.
 */
package io.vallelin.btparsing.ble.advertising.beacon.ibeacon

import io.vallelin.btparsing.ble.advertising.ADManufacturerSpecific
import io.vallelin.btparsing.ble.advertising.ADManufacturerSpecificBuilder

class IBeaconBuilder : ADManufacturerSpecificBuilder {

    /**
     * All six arguments are forwarded unchanged and in the same order.
     */
    override fun build(macAddress: String, rssi: Int, length: Int, txPower: Int, data: ByteArray, companyId: Int): ADManufacturerSpecific?
            = IBeacon.create(macAddress, rssi, length, txPower, data, companyId)
}
