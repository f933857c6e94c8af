/*
 * Adapts Ucode.create to the ADManufacturerSpecificBuilder interface, forwarding only length,
 * txPower, data and companyId and dropping macAddress and rssi.
 */
package io.vallelin.btparsing.ble.advertising.beacon.miscformats

import io.vallelin.btparsing.ble.advertising.ADManufacturerSpecific
import io.vallelin.btparsing.ble.advertising.ADManufacturerSpecificBuilder

class UcodeBuilder : ADManufacturerSpecificBuilder {

    override fun build(macAddress: String, rssi: Int, length: Int, txPower: Int, data: ByteArray, companyId: Int): ADManufacturerSpecific?
            = Ucode.create(length, txPower, data, companyId)
}
