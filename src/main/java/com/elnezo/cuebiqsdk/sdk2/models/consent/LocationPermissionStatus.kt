package com.elnezo.cuebiqsdk.sdk2.models.consent

/** The app's location permission, sent by name as the location auth status. */
enum class LocationPermissionStatus {
    WHEN_IN_USE,
    ALWAYS,
    DENIED
}
