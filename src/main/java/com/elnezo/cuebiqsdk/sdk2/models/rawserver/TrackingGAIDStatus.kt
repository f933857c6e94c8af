package com.elnezo.cuebiqsdk.sdk2.models.rawserver

/** The advertising id status as the tracking server names it. */
enum class TrackingGAIDStatus {
    ENABLED,
    DISABLED
}
