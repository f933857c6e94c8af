/*
 * Wraps one of a fixed set of octet parse error kinds, so that both message and localized message
 * give that kind's fixed text.
 */
package io.vallelin.utils.inet

class InetOctetInvalidException(val error: Error) : Exception() {

    override val message: String = error.errorMessage

    override fun getLocalizedMessage(): String {
        return error.errorMessage
    }

    enum class Error {
        MAX_HEX_DIGITS {
            override val errorMessage: String
                get() = "Too many hex digits per group"

        },
        NUMBER_FORMAT {
            override val errorMessage: String
                get() = "Invalid number format"

        },
        OUTSIDE_SHORT_BOUNDS {
            override val errorMessage: String
                get() = "Octet Int was below 0 or exceeded Short bounds"
        };

        /**
         * Each constant overrides this getter with a constant English string.
         */
        abstract val errorMessage: String
    }


}
