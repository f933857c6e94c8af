package io.vallelin.xlog.network.exception

/**
 * Turns an object into the string that is sent as the body of an upload.
 */
interface ObjectEncoder {
    fun encode(input: Any): String
}
