/*
 * Converts to Result by constant name, so both enums need identical constants.
 */
package io.vallelin.locs.gdpr

enum class ResponseStatus {
    SUCCESS,
    FAILED,
    ERROR;

    internal fun asResult() = Result.valueOf(name)

}
