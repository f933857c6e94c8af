package com.elnezo.cuebiqsdk.sdk2.models.consent

/** Whether the consent regulation applies where the device is. */
enum class Applicability {
    Applicable,
    NotApplicable
}
