package com.elnezo.cuebiqsdk.sdk2.models.consent

/** Whether the device's location services are on, sent by name. */
enum class LocationServiceStatus {
    ON,
    OFF,
    UNKNOWN
}
