/*
 * Reads identifiers for the current device: the Google advertising id, the limit-ad-tracking flag,
 * and the name of an account on the device. getGoogleAdvertisingId saves each usable id through
 * cacheGaid. When the live lookup gives no usable id or throws, it reads the saved id back through
 * retrieveCachedGaid. Errors are logged through XLog and become null or false instead of being
 * thrown.
 */
@file:JvmName("AdvertiserUtils")

package io.vallelin.common.utils

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import io.vallelin.common.storage.provideCustomSharedPrefs
import io.vallelin.xlog.XLog

const val ACCOUNT_TYPE = "com.google"

/**
 * A null or blank id from the client counts as unusable, so the cached value is returned. For
 * example, a null id with nothing stored under "x.adid.key" gives null.
 */
fun getGoogleAdvertisingId(context: Context, sharedPreferences: SharedPreferences
= provideCustomSharedPrefs(context)): String? {
    var advertisingId: String? = null
    try {
        val idInfo: AdvertisingIdClient.Info? = AdvertisingIdClient.getAdvertisingIdInfo(context)
        advertisingId = idInfo?.id

        if (isGoogleIdEligible(advertisingId)) {
            // The !! holds because isGoogleIdEligible passes only non-null, non-blank ids.
            cacheGaid(sharedPreferences, advertisingId!!)
        } else {
            advertisingId = retrieveCachedGaid(sharedPreferences)
        }
    } catch (t: Throwable) {
        XLog.w(t)
        // Only fall back to the cached id when no fresh id was obtained
        if (advertisingId == null) {
            advertisingId = retrieveCachedGaid(sharedPreferences)
        }
    }
    return advertisingId
}

/**
 * commit defaults to true, so the write is synchronous and finishes before getGoogleAdvertisingId
 * returns.
 */
@SuppressLint("ApplySharedPref")
internal fun cacheGaid(sharedPreferences: SharedPreferences, advertisingId: String, commit: Boolean = true) {
    sharedPreferences
            .edit()
            .putString("x.adid.key", advertisingId)
        .run { if (commit) commit() else apply() }
}

internal fun retrieveCachedGaid(sharedPreferences: SharedPreferences) =
        sharedPreferences.getString("x.adid.key", null)

/**
 * A thrown lookup and a null info object both give false.
 */
internal fun isLimitAdTrackingEnabled(context: Context): Boolean = try {
    AdvertisingIdClient.getAdvertisingIdInfo(context)
} catch (t: Throwable) {
    XLog.w(t)
    null
}?.isLimitAdTrackingEnabled ?: false

@SuppressLint("MissingPermission")
fun getEmail(context: Context): String? {
    // Returns null without calling AccountManager when GET_ACCOUNTS is not granted.
    if (context.permissionNotGranted(Manifest.permission.GET_ACCOUNTS)) {
        XLog.i("opt_out email perm")
        return null
    }

    return try {
        AccountManager.get(context)?.let {
            val accounts: Array<Account> = it.getAccountsByType(ACCOUNT_TYPE)

            // Accounts of type com.google come first, followed by all accounts. An account of
            // another type is returned only when no Google account is listed.
            val googleAccount: Account? = (emptyList<Account>() + accounts +
                    it.accounts).firstOrNull()

            googleAccount?.name
        }
    } catch (t: Throwable) {
        XLog.w("blah$t")

        null
    }
}

fun isGoogleIdEligible(advertisingId: String?) = advertisingId.isNullOrBlank().not()
