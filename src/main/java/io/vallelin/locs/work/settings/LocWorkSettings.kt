/*
 * Bundles the location-work settings into one immutable value, and only maxAgeCleanupMillis has a
 * default.
 */
package io.vallelin.locs.work.settings

import java.util.concurrent.TimeUnit

/**
 * maxAgeCleanupMillis defaults to seven days (604,800,000 ms), and skipping it means passing
 * includeState by name.
 */
data class LocWorkSettings(
    val sendDataIntervalMillis: Long,
    val sendDataMaxRuntimeSeconds: Long,
    val locQueryLimit: Int,
    val includeBtClasses: Boolean,
    val shouldSendWithTechSignals: Boolean,
    val addScanRecord: Boolean,
    val techQueryLimit: Int,
    val maxAgeCleanupMillis: Long = TimeUnit.DAYS.toMillis(7),
    val includeState: Boolean
)
