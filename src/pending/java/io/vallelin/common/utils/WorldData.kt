package io.vallelin.common.utils

import com.google.gson.annotations.SerializedName

/**
 * Data holder class that represents all known countries in the world.
 */
data class WorldData(

        val countryDataList : List<CountryData> = emptyList()

) {

    /**
     * The country data class which represents the country.
     *
     * @param twoLetterCountryCode the [String] two letter country code.
     * @param countryCodeInteger the [String] representation of the
     * given country's integer value.
     * @param name the [String] name of the country.
     */
    data class CountryData(
            @SerializedName("alpha-2")
            val twoLetterCountryCode: String? = "",
            @SerializedName("country-code")
            val countryCodeInteger: String? = "",
            @SerializedName("name")
            val name: String? = ""
    )

    /**
     * Function for obtaining the countries two letter
     * country code given the name of the country as a [String].
     *
     * @param countryName the [String] of the country whose two letter
     * country code is desired.
     *
     * @return the countries two letter country code.
     */
    fun getTwoLetterCountryCodeIfMatches(countryName: String) = countryDataList
            .firstOrNull {
                /*
                 * Ignoring nullability for the time being :)
                 */
                it.name == countryName
            }
            ?.twoLetterCountryCode?.toUpperCase()
}
