package io.vallelin.locs.gdpr

import io.vallelin.networkmodule.data.Policy

/**
 * Contains either a [policy] object, or a [throwable], both being nullable.
 */
data class OptPolicyResult(
    val policy: Policy? = null,
    val throwable: Throwable? = null
) {
    /**
     * Both fields are copied unchanged, so a result holding both keeps both.
     */
    internal fun asConsentResult()
            = ConsentResult(
        policy = this.policy,
        throwable = this.throwable
    )
}
