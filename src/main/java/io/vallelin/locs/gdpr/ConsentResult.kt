package io.vallelin.locs.gdpr

import io.vallelin.networkmodule.data.ConsentType
import io.vallelin.networkmodule.data.Policy

/**
 * Contains either a [policy] object, or a [throwable], both being nullable.
 *
 * [gdprConsentType] returns the [ConsentType] of the [policy], if available.
 */
data class ConsentResult(
    val policy: Policy? = null,
    val throwable: Throwable? = null
) {

    /**
     * This is null whenever there is no policy, including results that carry only a throwable.
     */
    val gdprConsentType: ConsentType? get() = policy?.gdprConsentType

}
