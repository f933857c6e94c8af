package io.vallelin.locs.work.settings

/** Fetch of known beacons and send of captures (BcnConfig). */
data class FetchSendWorkSettings(
    val knownFetchIntervalMillis: Long,
    val sendIntervalMillis: Long,
    val batchQueryLimit: Int,
    val capturesQueryLimit: Int,
    val maxKnownAgeMillis: Long
)
