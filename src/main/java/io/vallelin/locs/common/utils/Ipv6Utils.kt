/*
 * Keeps a cached IPv6 address for the device, taken from the first non-loopback interface address
 * that passes IPv6 validation. ipv6Address fills the volatile ipv6 field on first use and reuses
 * it after that, and reInit forces a fresh scan that overwrites it.
 */
package io.vallelin.locs.common.utils

import io.vallelin.utils.inet.MyInetAddressValidator
import io.vallelin.utils.logging.XLog
import java.net.NetworkInterface
import java.util.Locale

object Ipv6Utils {

    @JvmField @Volatile var ipv6: String? = null

    private fun initialize(): String? {
        return retrieveIpv6Address()
    }

    fun ipv6Address(reInit: Boolean = false): String? {
        return if (reInit) {
            initialize().also { ipv6 = it }
        } else {
            // Double-checked locking means only one thread scans at a time while the cache is
            // empty. A null result is stored too, so every later call scans again until an address
            // turns up.
            ipv6 ?: synchronized(this) {
                ipv6 ?: initialize().also { ipv6 = it }
            }
        }
    }

    fun isIpv6Valid(ipv6: String?): Boolean =
        ipv6 != null && MyInetAddressValidator.getInstance().isValidInet6Address(ipv6)

    fun retrieveIpv6Address(): String? {
        return try {
            NetworkInterface.getNetworkInterfaces().toList()
                .flatMap { networkInterface ->
                    networkInterface.inetAddresses.toList()
                }
                .filterNot { inetAddress ->
                    inetAddress.isLoopbackAddress
                }
                .map {
                    // A scoped address such as "fe80::1%wlan0" becomes "FE80::1", so the validator
                    // sees a bare address.
                    it.hostAddress.uppercase(Locale.getDefault()).substringBefore("%")
                }
                .firstOrNull { isIpv6Valid(it) }

        } catch (throwable: Throwable) {
            // Any failure during enumeration is logged and treated as no address.
            XLog.w(throwable)
            null
        }
    }

}
