/*
 * Immutable value holding the app key, package name, gaid with its disable flag, and settings
 * version.
 */
package com.elnezo.cuebiqsdk.sdk2.models

data class SDKRequirements(
    val appKey: String,
    val packageName: String,
    val gaid: String,
    val gaidDisable: Boolean,
    val settingsVersion: Int)
