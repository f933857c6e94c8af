/*
 * Keeps a random UUID per installation in a private SharedPreferences file whose name is the same
 * as the key it is stored under.
 */
@file:JvmName("InstallationIdUtils")

package io.vallelin.locs.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

const val INSTALL_ID_KEY = "vallelin.installId"

fun provideInstallationSharedPrefs(context: Context) = context
    .getSharedPreferences(INSTALL_ID_KEY, Context.MODE_PRIVATE)

fun currentInstallId(
    context: Context,
    sharedPreferences: SharedPreferences = provideInstallationSharedPrefs(context = context)
): String? {

    return sharedPreferences
        .getString(
            INSTALL_ID_KEY,
            null)
}

@SuppressLint("ApplySharedPref")
fun currentInstallIdAndGenerateIfNeeded(context: Context): String {
    val preferences = provideInstallationSharedPrefs(context = context)
    var installId = currentInstallId(
        context = context,
        sharedPreferences = preferences)

    // An ID is created only when nothing is stored; commit writes it synchronously so the next
    // read returns this same ID.
    if (installId == null) {
        installId = UUID.randomUUID().toString()

        preferences.edit()
                .putString(INSTALL_ID_KEY,
                        installId)
                .commit()
    }

    return installId
}
