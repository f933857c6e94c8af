/*
 * Immutable set of the package name and the app, SDK and OS version strings, all required.
 */
package com.elnezo.cuebiqsdk.sdk2.models

data class StandardRequirements(
    val packageName: String,
    val appVersion: String,
    val elnezoSDKVersion: String,
    val osVersion: String
)
