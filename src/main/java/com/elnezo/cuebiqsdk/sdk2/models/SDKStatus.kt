/*
 * Status holding one Consent, so equality and copy depend on that field alone.
 */
package com.elnezo.cuebiqsdk.sdk2.models

import com.elnezo.cuebiqsdk.sdk2.models.consent.Consent

data class SDKStatus(
    val consent: Consent
)
