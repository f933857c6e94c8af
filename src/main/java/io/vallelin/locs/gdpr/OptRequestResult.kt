package io.vallelin.locs.gdpr

/**
 * Contains the [responseStatus] of a request, with an optional [throwable] and [gaid].
 */
data class OptRequestResult(
    val responseStatus: ResponseStatus,
    val throwable: Throwable? = null,
    val gaid: String? = null
) {
    /**
     * The gaid is not carried over. The throwable is set afterwards because RequestResult's
     * constructor takes only the result.
     */
    internal fun asRequestResult(): RequestResult {
        return RequestResult(
            result = this.responseStatus.asResult()
        ).also { it.throwable = this.throwable }
    }
}
