/*
 * Update and query functions for Consent. The update functions return a copy, or the same instance
 * when nothing changes. A GAID change or a new regulation answer flags parts of
 * serverSynchronizationStatus as needing to be sent. updatingSyncedGAIDToSent and
 * changeRegulationSentStatusIfPossibleTo record what was sent, and shouldSendRegulationConsent
 * reads the regulation flag. isCollectionAllowedByRegulation combines coverage and regulation
 * status into an Answer.
 */
@file:JvmName("ConsentKt")

package com.elnezo.cuebiqsdk.sdk2.models.consent

import com.elnezo.cuebiqsdk.ElnezoSDK
import com.elnezo.cuebiqsdk.sdk2.GlobalKt.Current as current
import com.elnezo.cuebiqsdk.sdk2.models.Answer

/**
 * A saved Unavailable GAID is always replaced by the new one, while a saved Available GAID is
 * compared with the new one field by field.
 */
fun Consent.updatingGAIDIfNeeded(newGaid: GAID.Available): Consent {

    return when (gaid) {
        is GAID.Available -> this.updatingWhenSavedGAIDIsAvailable(gaid, newGaid)
        is GAID.Unavailable -> this.updatingWhenSavedGAIDIsUnavailable(newGaid)
    }
}


/**
 * The flag is recorded only once the regulation is answered; with NeverAnswered the consent comes
 * back unchanged.
 */
fun Consent.changeRegulationSentStatusIfPossibleTo(synced: Boolean): Consent {
    return when (regulation.regulationStatus) {
        is RegulationStatus.Answered -> this.copy(
            serverSynchronizationStatus = serverSynchronizationStatus.copy(
                regulationConsentIsSynced = synced
            )
        )
        is RegulationStatus.NeverAnswered -> this
    }
}


/**
 * True only when an answer exists and its flag is false, as left by updateRegulationConsent or
 * changeRegulationSentStatusIfPossibleTo(false).
 */
fun Consent.shouldSendRegulationConsent(): Boolean {
    return regulation.regulationStatus is RegulationStatus.Answered
        && serverSynchronizationStatus.regulationConsentIsSynced.not()
}


fun Consent.updateRegulationConsent(
    accepted: Boolean,
    consentFlow: ElnezoSDK.RegulationConsentFlow,
    consentText: String
): Consent {
    val newRegulationValue = RegulationStatus.Answered(
        answerType = if (accepted) {
            RegulationStatus.AnswerType.Granted
        } else {
            RegulationStatus.AnswerType.Denied
        },
        metadata = RegulationMetadata(
            consentText = consentText,
            consentFlow = consentFlow,
            date = current.date()
        )
    )

    // The date is not compared, so repeating an answer with the same text and flow keeps the
    // earlier answer, its date and its synced flag.
    val shouldOverrideRegulation = when (regulation.regulationStatus) {
        is RegulationStatus.NeverAnswered -> true
        is RegulationStatus.Answered -> (regulation.regulationStatus as RegulationStatus.Answered).representsDifferentConsentValue(newRegulationValue)
    }

    return if (shouldOverrideRegulation) {
        // A new or changed answer is marked unsynced, so shouldSendRegulationConsent returns true
        // until it is marked synced again.
        this.copy(
            regulation = RegulationConsent(newRegulationValue),
            serverSynchronizationStatus = this.serverSynchronizationStatus.copy(
                regulationConsentIsSynced = false
            )
        )
    } else {
        this
    }
}


/**
 * Closed coverage gives Irrelevant. Open and Applicable coverage needs an accepted answer. Open
 * and NotApplicable coverage allows collection when the regulation was never answered, but an
 * existing answer still decides.
 */
fun Consent.isCollectionAllowedByRegulation(): Answer {
    return when (coverage) {
        is Coverage.Open -> when (coverage.applicability) {
            Applicability.Applicable -> regulation.isAnsweredAndAccepted
            Applicability.NotApplicable -> when (regulation.regulationStatus) {
                is RegulationStatus.Answered -> regulation.isAnsweredAndAccepted
                is RegulationStatus.NeverAnswered -> Answer.Yes
            }
        }

        is Coverage.Closed -> Answer.Irrelevant
    }
}


fun Consent.updatingSyncedGAIDToSent(): Consent {
    return this.copy(
        serverSynchronizationStatus = this.serverSynchronizationStatus.copy(
            syncGAID = SyncGAID.Sent
        )
    )
}


fun Consent.updateLocationStatus(
    locationStatus: LocationStatus.Known
): Consent {
    return this.copy(
        serverSynchronizationStatus = this.serverSynchronizationStatus
            .copy(locationStatus = locationStatus)
    )
}



///////////////////////////////////////////////////////////////////
///////////// EXTENSIONS
//////////////////////////////////////////////////////////////////

private fun RegulationStatus.Answered.representsDifferentConsentValue(
    newRegulationValue: RegulationStatus.Answered
): Boolean {
    return answerType != newRegulationValue.answerType
        || metadata.consentText != newRegulationValue.metadata.consentText
        || metadata.consentFlow != newRegulationValue.metadata.consentFlow
}

private fun Consent.updatingWhenSavedGAIDIsAvailable(
    savedGAID: GAID.Available,
    newGAID: GAID.Available
): Consent {
    // For example, with a saved ("a", Enabled), a new ("b", Enabled) takes this branch with
    // previousGaid "a", a new ("a", Disabled) takes the next branch, and an identical value
    // returns this.
    return if (newGAID.gaid != savedGAID.gaid) {
        this.copy(
            gaid = newGAID,
            serverSynchronizationStatus = ServerSynchronizationStatusKt.resetValueButSyncGAID(serverSynchronizationStatus,
                SyncGAID.PreviousAndCurrentShouldBeSend(previousGaid = savedGAID.gaid)
            )
        )
    } else if (newGAID.status != savedGAID.status) {
        this.copy(
            gaid = newGAID,
            serverSynchronizationStatus = serverSynchronizationStatus.copy(
                syncGAID = SyncGAID.CurrentShouldBeSend
            )
        )
    } else {
        this
    }
}

/**
 * There is no earlier value to send here, so only the current GAID is flagged.
 */
private fun Consent.updatingWhenSavedGAIDIsUnavailable(newGAID: GAID.Available): Consent {
    return this.copy(
        gaid = newGAID,
        serverSynchronizationStatus = ServerSynchronizationStatusKt.resetValueButSyncGAID(serverSynchronizationStatus,
            SyncGAID.CurrentShouldBeSend
        )
    )
}
