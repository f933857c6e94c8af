/*
 * Reads the Google advertising ID, caches each non-blank value in SharedPreferences under
 * x.adid.key, and falls back to that cached value whenever a fresh lookup gives nothing usable or
 * throws.
 */
package io.vallelin.locs.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.vallelin.locs.common.storage.SharedPrefsHelper.provideCustomSharedPrefs
import io.vallelin.utils.logging.XLog

object AdvertiserUtils {

@SuppressLint("ApplySharedPref")
fun cacheGaid(sharedPreferences: SharedPreferences, advertisingId: String, commit: Boolean = true) {
    sharedPreferences.edit().putString("x.adid.key", advertisingId).run {
        if (commit) commit() else apply()
    }
}

fun getGoogleAdvertisingId(
    context: Context,
    sharedPreferences: SharedPreferences = provideCustomSharedPrefs(context = context)
): String? {
    var advertisingId: String? = null

    return try {
        val adInfo: AdvertisingIdClient.Info? = AdvertisingIdClient.getAdvertisingIdInfo(context)

        advertisingId = adInfo?.id

        // A null or blank ID returns the cached value instead, which may itself be null.
        if (isGoogleIdEligible(advertisingId)) {
            advertisingId!!.also {
                cacheGaid(sharedPreferences, it)
            }
        } else {
            retrieveCachedGaid(sharedPreferences)
        }

    } catch (t: Throwable) {
        XLog.w(t)
        // If the ID was already read but caching it threw, that ID is still returned; otherwise
        // the cache is used.
        advertisingId ?: retrieveCachedGaid(sharedPreferences)
    }
}

fun isGoogleIdEligible(advertisingId: String?) = !advertisingId.isNullOrBlank()

fun isLimitAdTrackingEnabled(context: Context): Boolean {
    var adInfo: AdvertisingIdClient.Info? = null

    try {
        adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
    } catch (t: Throwable) {
        XLog.w(t)
    }

    // Any lookup failure leaves adInfo null, which reports false.
    return adInfo != null && adInfo.isLimitAdTrackingEnabled
}

fun retrieveCachedGaid(sharedPreferences: SharedPreferences) =
    sharedPreferences.getString("x.adid.key", null)
}
