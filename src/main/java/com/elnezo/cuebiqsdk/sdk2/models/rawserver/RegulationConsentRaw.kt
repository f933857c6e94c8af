/*
 * Turns an answered regulation consent into a flat record of strings and a date, ready to be
 * serialized. The consent details come from the answer, and the consent text is Base64-encoded.
 * The caller supplies the app, SDK and OS versions and the locale as plain strings.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawserver

import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus
import java.util.Date

data class RegulationConsentRaw(
    val consentStatus: String,
    val consentSource: String,
    val consentText: Base64String,
    val deviceTimestamp: Date,
    val appVersion: String,
    val sdkVersion: String,
    val osVersion: String,
    val locale: String
) {
    companion object {
        @JvmStatic
        fun fromConsent(
            regulationConsent: RegulationStatus.Answered,
            appVersion: String,
            sdkVersion: String,
            osVersion: String,
            locale: String
        ) = RegulationConsentRaw(
            consentStatus = regulationConsent.answerType.name,
            consentSource = regulationConsent.metadata.consentFlow.name,
            consentText = regulationConsent.metadata.consentText.toBase64(),
            deviceTimestamp = regulationConsent.metadata.date,
            appVersion = appVersion,
            sdkVersion = sdkVersion,
            osVersion = osVersion,
            locale = locale
        )
    }
}
