/*
 * Constants for the manifest meta-data key lookup and for the header names and settings version
 * that the shared module sends.
 */
@file:JvmName("SharedModuleKt")

package io.vallelin.networkmodule.modules

internal const val XMODE_PACKAGE_KEY = "io.vallelin.ApiKey"
internal const val API_KEY_HEADER = "x-api-key"
internal const val API_ENC_HEADER = "x-data-enc"
internal const val API_SETTING_HEADER = "x-settings-version"
internal const val API_SETTING_VERSION = "2.0"
