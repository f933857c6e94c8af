/*
 * Preference keys for the stored country set and its save time, plus a log tag.
 */
package io.vallelin.networkmodule.network.optant

internal const val KEY_EU_COUNTRIES = "key:eu_countries"

internal const val KEY_LAST_SAVED = "key:last_saved"

val TAG: String = OptantsRepositoryImpl::class.java.simpleName
