/*
 * Bundles the GAID, coverage, regulation answer and server synchronization status into one value.
 */
package com.elnezo.cuebiqsdk.sdk2.models.consent

data class Consent(
    val gaid: GAID,
    val coverage: Coverage,
    val regulation: RegulationConsent,
    val serverSynchronizationStatus: ServerSynchronizationStatus
)
