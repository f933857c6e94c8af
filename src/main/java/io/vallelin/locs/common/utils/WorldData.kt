/*
 * Holds country records that Gson fills from JSON keys "alpha-2", "country-code" and "name", and
 * maps an exact country name to its uppercased two-letter code.
 */
package io.vallelin.locs.common.utils

import com.google.gson.annotations.SerializedName
import java.util.Locale

data class WorldData(val countryDataList: List<CountryData> = listOf()) {

    data class CountryData(

        @SerializedName("alpha-2") val twoLetterCountryCode: String = "",
        @SerializedName("country-code") val countryCodeInteger: String = "",
        @SerializedName("name") val name: String = "")

    fun getTwoLetterCountryCodeIfMatches(countryName: String): String? {
        /**
         * The name match is case-sensitive, and no match gives null.
         */
        return countryDataList.find { it.name == countryName }?.twoLetterCountryCode?.uppercase(Locale.getDefault())
    }

}
