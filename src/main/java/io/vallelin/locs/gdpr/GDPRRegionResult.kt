/*
 * Carries a region status and an optional throwable, and only this module can construct it.
 */
package io.vallelin.locs.gdpr

class GDPRRegionResult internal constructor(
    val gdprRegionStatus: GDPRRegionStatus,
    val throwable: Throwable? = null
)
