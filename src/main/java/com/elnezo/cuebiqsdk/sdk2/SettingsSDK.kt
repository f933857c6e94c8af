/*
 * Holds the SDK's settings as one immutable value whose thirteen properties all have defaults, so
 * callers override only the ones they name; copy() derives altered settings and equality compares
 * every value.
 */
package com.elnezo.cuebiqsdk.sdk2

data class SettingsSDK(
    val locationRequestInterval: Int = 5,
    val locationRequestFastest: Int = 2,
    val locationRequestMaxWait: Int = 60,
    val locationRequestSmallestDisplacement: Float = 10f,
    val minBatchSize: Int = 10,
    val maxBatchSize: Int = 100,
    val thresholdMeters: Int = 30,
    val ipAddressAPICouldBeCall: Boolean = true,
    val thresholdSecondsToCallIpAddressAPI: Long = 7200,
    val minAndroidVersion: Int = 16,
    val trackOptOutDevice: Boolean = false,
    val customEventsLocationRequestTypeAccuracy: String = "network",
    val version: Int = 42
)
