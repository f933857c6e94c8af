package io.vallelin.utils.inet

/**
 * Checks the textual form of IPv4 and IPv6 addresses (dotted quads; eight hex groups of at most
 * four digits, "::" once, an IPv4 tail allowed).
 */
class MyInetAddressValidator private constructor() {

    fun isValid(address: String): Boolean = isValidInet4Address(address) || isValidInet6Address(address)

    fun isValidInet4Address(address: String): Boolean {
        val octets = address.split(".")
        if (octets.size != 4) return false
        return octets.all { it.isNotEmpty() && it.length <= 3 && it.all(Char::isDigit) && it.toInt() <= 255 &&
            !(it.length > 1 && it.startsWith("0")) }
    }

    fun isValidInet6Address(address: String): Boolean = try {
        checkInet6Address(address)
    } catch (e: InetOctetInvalidException) {
        false
    }

    /** Returns whether [address] is IPv6; throws [InetOctetInvalidException] for a malformed group. */
    fun checkInet6Address(address: String): Boolean {
        if (address.isEmpty() || address.indexOf("::") != address.lastIndexOf("::")) return false
        if ((address.startsWith(":") && !address.startsWith("::")) ||
            (address.endsWith(":") && !address.endsWith("::"))) return false
        var groups = address.split(":")
        if (address.contains("::")) groups = groups.filterIndexed { i, g -> g.isNotEmpty() || i in 1 until groups.size - 1 }
        var count = 0
        groups.forEachIndexed { i, group ->
            when {
                group.isEmpty() -> count++ // the "::" stands for at least one group
                i == groups.size - 1 && group.contains('.') -> {
                    if (!isValidInet4Address(group)) return false
                    count += 2
                }
                else -> {
                    if (group.length > 4) throw InetOctetInvalidException(InetOctetInvalidException.Error.MAX_HEX_DIGITS)
                    val value = group.takeUnless { it.startsWith("+") }?.toIntOrNull(16)
                        ?: throw InetOctetInvalidException(InetOctetInvalidException.Error.NUMBER_FORMAT)
                    if (value < 0 || value > 0xffff) throw InetOctetInvalidException(InetOctetInvalidException.Error.OUTSIDE_SHORT_BOUNDS)
                    count++
                }
            }
        }
        return if (address.contains("::")) count <= 8 else count == 8
    }

    companion object {
        private val instance = MyInetAddressValidator()

        @JvmStatic
        fun getInstance(): MyInetAddressValidator = instance
    }
}
