package io.vallelin.locs.common.utils

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.telephony.TelephonyManager
import io.vallelin.utils.logging.XLog
import java.io.IOException
import java.util.Locale

object CountryUtils {

/**
 * Determines the current country ISO 3166 alpha-2 country code, first from the location
 * using the geocoder and otherwise from telephony, upper-cased.
 */
fun getCountryCode(context: Context, location: Location?): String {
    // The geocoder needs a location and may do network I/O, so this can block.
    val countryCodeFromLocation = getCountryCodeFromLocationWithGeoCoder(context, location)

    // Only the telephony result is upper-cased here. The geocoder result is returned as-is.
    return countryCodeFromLocation ?: getCountryCodeFromTelephony(context).run {
        //ensure we have the country code as upper case
        uppercase()
    }
}

/**
 * Tries to retrieve country code using telephony. The first non-empty code of the
 * following order is returned, otherwise an empty string:
 *
 * 1. SIM ISO alpha-2 country code
 * 2. Network ISO alpha-2 country code
 * 3. Default locale country
 */
fun getCountryCodeFromTelephony(context: Context): String {
    val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager? ?: return ""

    val codes: List<String?> = listOf<String?>(
            telephonyManager.simCountryIso,
            telephonyManager.networkCountryIso,
            Locale.getDefault().country
    )

    // Null and empty entries are skipped, so the order of codes sets the priority.
    return codes.filter { it?.isNotEmpty() ?: false }
            .firstOrNull() ?: ""
}

/**
 * Tries to retrieve country code from the location using the geocoder
 *
 */
fun getCountryCodeFromLocationWithGeoCoder(context: Context, location: Location?) : String? {
    // Geocoder.isPresent is false when the platform has no geocoding backend.
    if (location == null || !Geocoder.isPresent()) return null

    try {
        val geocoder = Geocoder(context, Locale.getDefault())
        val geocoderAddress: Address? =
                geocoder.getFromLocation(location.latitude, location.longitude, 1)
                        ?.firstOrNull()

        geocoderAddress?.apply {
            // This fills in the address's own countryCode from its country name when the geocoder
            // gave none.
            countryCode = countryCode ?: WorldDataHelper.instance.getTwoLetterCountryCodeIfMatches(countryName)
            // This returns from the enclosing function, not just from apply. Codes that are not
            // two letters yield null.
            return if (countryCode != null && countryCode.length == 2) countryCode else null
        }

    } catch (exception: IOException) {
        XLog.w(exception)
    }

    return null
}
}
