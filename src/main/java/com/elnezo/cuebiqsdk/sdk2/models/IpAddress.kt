/*
 * Holds an IP string as a sealed V4 or V6 case chosen by regex in the invoke factory, and ip and
 * type read that case back.
 */
package com.elnezo.cuebiqsdk.sdk2.models

import com.elnezo.cuebiqsdk.utils.Utils

sealed class IpAddress {
    data class IpV4(val _ip: String) : IpAddress()
    data class IpV6(val _ip: String) : IpAddress()

    val ip: String
        get() = when (this) {
            is IpAddress.IpV4 -> _ip
            is IpAddress.IpV6 -> _ip
        }

    val type: IpType
        get() = when (this) {
            is IpAddress.IpV4 -> IpType.V4
            is IpAddress.IpV6 -> IpType.V6
        }

    enum class IpType {
        V4,
        V6
    }

    companion object {
        @JvmStatic
        operator fun invoke(ip: String): IpAddress? {
            return when {
                // IPv4 is checked first, so a string that matches both patterns becomes IpV4.
                Utils.IPV4_PATTERN.matcher(ip).find() -> IpV4(ip)
                Utils.IPV6_PATTERN.matcher(ip).find() -> IpV6(ip)
                else -> null
            }
        }

        fun unsafeConstructor(ip: String): IpAddress {
            // A string that matches neither pattern still becomes IpV4, so this never returns
            // null.
            return IpAddress(ip) ?: IpV4(ip)
        }
    }
}
