package com.elnezo.cuebiqsdk.sdk2.models.consent

/**
 * Only PreviousAndCurrentShouldBeSend keeps the old GAID, so both can go out together.
 */
sealed class SyncGAID {

    object NeverSent: SyncGAID()

    /**
     * Both previous and current GAID should be sent
     */
    data class PreviousAndCurrentShouldBeSend(val previousGaid: String): SyncGAID()

    object CurrentShouldBeSend: SyncGAID()

    object Sent: SyncGAID()
}
