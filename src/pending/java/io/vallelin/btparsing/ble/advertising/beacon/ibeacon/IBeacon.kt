/*
 * Wraps a manufacturer-specific advertising payload as a SimpleBeacon and calls parse on the
 * payload during construction. The create factory rejects a null payload or one shorter than 25
 * bytes. toString reports uuid, major, minor and power.
 */
package io.vallelin.btparsing.ble.advertising.beacon.ibeacon

import io.vallelin.btparsing.ble.advertising.beacon.SimpleBeacon

class IBeacon @JvmOverloads constructor(
        macAddress: String = "",
        rssi: Int = -90,
        length: Int = 26,
        txPower: Int = 255,
        // Default payload: company id, then 0x02 0x15 and a zeroed remainder
        data: ByteArray = byteArrayOf(
                0x4C, 0x00, 0x02, 0x15,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
        companyId: Int = COMPANY_ID
) : SimpleBeacon(macAddress, rssi, length, txPower, data, companyId) {

    init {
        // Runs after the SimpleBeacon constructor, so parse sees the same data array that was
        // passed to the superclass.
        parse(data)
    }

    override fun toString(): String {
        return String.format("%s(UUID=%s,Major=%d,Minor=%d,Power=%d)", TAG, uuid, major, minor, power)
    }

    companion object {
        const val serialVersionUID: Long = 2
        const val COMPANY_ID = 0x4C
        const val TAG = "IBeacon"

        @JvmStatic
        fun create(macAddress: String, rssi: Int, length: Int, txPower: Int, data: ByteArray?, companyId: Int): IBeacon? {
            // The 26-byte default payload passes this check, while a 24-byte array returns null
            // instead of constructing a beacon.
            return if (data != null && data.size >= 25) IBeacon(macAddress, rssi, length, txPower, data, companyId) else null
        }
    }
}
