package io.vallelin.locs.xdk.gdpr

/**
 *
 * @property result Result
 * @property throwable Throwable?
 *
 * Provides the result of a request.
 *
 * @see [Result]
 * @see [Throwable]
 */
class RequestResult(val result: Result) {

    /**
     * Starts null and is never set inside this class.
     */
    var throwable: Throwable? = null
}
