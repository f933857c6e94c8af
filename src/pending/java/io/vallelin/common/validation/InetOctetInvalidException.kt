package io.vallelin.common.validation

/**
 * @property error Enum class
 *
 * Class thrown when an octet
 * is invalid.
 */
class InetOctetInvalidException(val error: Error) : Exception() {

    /**
     * Both message accessors return error.errorMessage, so they are never null.
     */
    override val message: String = error.errorMessage

    override fun getLocalizedMessage(): String =
        error.errorMessage
}
