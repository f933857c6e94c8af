/*
 * Keeps one random UUID per installation in a private SharedPreferences file named after
 * INSTALL_ID_KEY, which is also the key inside that file. currentInstallIdAndGenerateIfNeeded
 * returns the stored id, or creates and commits a new one; currentInstallId only reads.
 */
@file:JvmName("InstallationIdUtils")

package io.vallelin.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import java.util.UUID

internal fun provideInstallationSharedPrefs(context: Context) = context.getSharedPreferences(INSTALL_ID_KEY, Context.MODE_PRIVATE)
internal fun currentInstallId(context: Context, sharedPreferences
    : SharedPreferences = provideInstallationSharedPrefs(context)) = sharedPreferences.getString(INSTALL_ID_KEY, null)

@SuppressLint("ApplySharedPref")
internal fun currentInstallIdAndGenerateIfNeeded(context: Context): String {
    val sharedPreferences = provideInstallationSharedPrefs(context)

    val installId = currentInstallId(context, sharedPreferences)
    // The new id is committed synchronously before it is returned, so later calls get the same
    // value until the file is cleared.
    return installId ?: UUID.randomUUID().toString().also {
        sharedPreferences?.edit()?.putString(INSTALL_ID_KEY, it)?.commit()
    }
}

const val INSTALL_ID_KEY = "xm.installId"
