/*
 * Raw wrapper for an IP address string, converted to and from the IpAddress model.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.IpAddress

data class IpAddressRawV1(
    val ip: String
) {
    /**
     * Builds the model through unsafeConstructor from the stored string as is.
     */
    fun toModel(): IpAddress = IpAddress.unsafeConstructor(ip)

    companion object {
        fun fromModel(ipAddress: IpAddress): IpAddressRawV1 = IpAddressRawV1(
            ip = ipAddress.ip
        )
    }

}
