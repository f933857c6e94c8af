/*
 * Works out a country code for the device. It tries a location through the platform Geocoder
 * first, then falls back to telephony and locale data. getCountryCode uses the telephony result
 * only when the geocoder path gives null, so the result can be an empty string when no source has
 * a value.
 */
@file:JvmName("CountryUtils")

package io.vallelin.common.utils

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.telephony.TelephonyManager

import io.vallelin.xlog.XLog

import java.io.IOException
import java.util.Locale

/**
 * Only the telephony fallback is uppercased; a geocoder code is returned as the Address gives it.
 */
internal fun getCountryCode(context: Context, location: Location?): String {
    return getCountryCodeFromLocationWithGeoCoder(context, location)
            ?: getCountryCodeFromTelephony(context).toUpperCase()
}

fun getCountryCodeFromTelephony(context: Context): String {
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
    return if (telephonyManager != null) {
        val isoCodeStringArray = arrayOf(telephonyManager.simCountryIso,
                telephonyManager.networkCountryIso,
                Locale.getDefault().country)

        // Takes the first non-empty value among SIM country, network country and default locale
        // country. For example, empty SIM and network values with a locale country of "US" give
        // "US".
        isoCodeStringArray
                .filter { it?.isNotEmpty() ?: false }
                .firstOrNull()
                ?: ""
    } else ""
}

fun getCountryCodeFromLocationWithGeoCoder(context: Context, location: Location?): String? {
    return if (location != null && Geocoder.isPresent()) {
        try {
            Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.latitude, location.longitude, 1)
                    ?.firstOrNull()
                    ?.also {
                        // When the Address has no country code, one is looked up from the country
                        // name and written back into the Address, so the next step reads it from
                        // there.
                        it.countryCode
                                ?: WorldDataHelper
                                .instance
                                .getTwoLetterCountryCodeIfMatches(it.countryName)
                                .also { countryCodeIso2 ->
                                    it.countryCode = countryCodeIso2
                                }
                    }?.let {
                        val countryCode = it.countryCode

                        // Only a two-character code is accepted. Anything else, including null,
                        // gives null, which makes getCountryCode fall back to telephony.
                        if (countryCode?.length == 2) countryCode
                        else null
                    }
        } catch (ioe: IOException) {
            XLog.w(ioe)

            null
        }
    } else {
        null
    }
}
