/*
 * Holds the SDK settings in raw V1 form: location request timing and displacement, batch size
 * bounds, an IP-address API call flag with its thresholds, the minimum Android version, opt-out
 * tracking, an accuracy string and a version.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

data class SettingsSDKRawV1(

        val locationRequestInterval: Int,
        val locationRequestFastest: Int,
        val locationRequestMaxWait: Int,
        val locationRequestSmallestDisplacement: Float,

        val minBatchSize: Int,
        val maxBatchSize: Int,

        val thresholdMeters: Int,
        val ipAddressAPICouldBeCall: Boolean,
        val thresholdSecondsToCallIpAddressAPI: Long,

        val minAndroidVersion: Int,
        val trackOptOutDevice: Boolean,

        val customEventsLocationRequestTypeAccuracy: String,
        val version: Int
)
