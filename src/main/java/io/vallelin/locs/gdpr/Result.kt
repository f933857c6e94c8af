/*
 * Converts to ResponseStatus by name, and valueOf throws if the names diverge.
 */
package io.vallelin.locs.gdpr

enum class Result {
    SUCCESS,
    FAILED,
    ERROR;

    internal fun asResponseStatus() = ResponseStatus.valueOf(name)

}
