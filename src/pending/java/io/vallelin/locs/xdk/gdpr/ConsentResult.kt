package io.vallelin.locs.xdk.gdpr

import io.vallelin.networkmodule.data.ConsentType

/**
 *
 * @property gdprConsentType ConsentType
 * @property throwable Throwable?
 *
 * Provides results on consent.
 *
 * @see [ConsentType]
 * @see [Throwable]
 */
class ConsentResult(val gdprConsentType: ConsentType) {

    /**
     * Starts null and is never set inside this class.
     */
    var throwable: Throwable? = null

}
