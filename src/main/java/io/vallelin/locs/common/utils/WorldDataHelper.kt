package io.vallelin.locs.common.utils

import java.util.Locale

/** Country names (English and the default locale) to ISO-3166 two-letter codes, from the JDK's list. */
class WorldDataHelper private constructor() {

    val worldData = WorldData(
        Locale.getISOCountries().flatMap { code ->
            setOf(Locale.ENGLISH, Locale.getDefault()).map { locale ->
                WorldData.CountryData(twoLetterCountryCode = code, name = Locale("", code).getDisplayCountry(locale))
            }
        }
    )

    fun getTwoLetterCountryCodeIfMatches(countryName: String?): String? =
        countryName?.let { worldData.getTwoLetterCountryCodeIfMatches(it) }

    companion object {
        val instance: WorldDataHelper by lazy { WorldDataHelper() }
    }
}
