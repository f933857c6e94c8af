/*
 * Gives the package three private SharedPreferences stores: one file for SDK version data, one
 * file for work scheduling, and the default store returned by CustomPreferenceManager.
 */
@file:JvmName("SharedPrefsHelper")

package io.vallelin.common.storage

import android.content.Context
import android.content.SharedPreferences

internal const val sdkVersionSharedPrefsKey = "sdkVersionSharedPrefsKey"
internal const val WORK_INFO_TAG = "xworkInfoTag"
internal const val SCHEDULING_SHARED_PREFS_FILENAME = "XSCHEDULING_SHARED_PREFS_FILENAME"
/**
 * This has the same string value as sdkVersionSharedPrefsKey, which sdkVersionPrefs uses as its
 * file name.
 */
internal const val SDKVersionPrefsKeys_FILENAME = "sdkVersionSharedPrefsKey"

internal fun sdkVersionPrefs(context: Context): SharedPreferences
        = context.getSharedPreferences(sdkVersionSharedPrefsKey, Context.MODE_PRIVATE)

/**
 * CustomPreferenceManager picks the underlying file, and this function returns its result
 * unchanged.
 */
internal fun provideCustomSharedPrefs(context: Context): SharedPreferences
        = CustomPreferenceManager.getDefaultSharedPreferences(context)

internal fun provideWorkSchedulingSharedPrefs(context: Context): SharedPreferences
        = context.getSharedPreferences(SCHEDULING_SHARED_PREFS_FILENAME, Context.MODE_PRIVATE)
