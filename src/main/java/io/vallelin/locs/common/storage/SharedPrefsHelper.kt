/*
 * Hands out the SharedPreferences stores used elsewhere, keeping their file names in one place so
 * every caller opens the same private file.
 */
package io.vallelin.locs.common.storage

import android.content.Context
import android.content.SharedPreferences

object SharedPrefsHelper {

const val sdkVersionSharedPrefsKey = "sdkVersionSharedPrefsKey"
const val SDKVersionPrefsKeys_FILENAME = "sdkVersionSharedPrefsKey"
const val SCHEDULING_SHARED_PREFS_FILENAME = "XSCHEDULING_SHARED_PREFS_FILENAME"
const val WORK_INFO_TAG = "xworkInfoTag"

fun provideCustomSharedPrefs(context: Context): SharedPreferences = CustomPreferenceManager.getDefaultSharedPreferences(context)
fun provideWorkSchedulingSharedPrefs(context: Context): SharedPreferences = context.getSharedPreferences(SCHEDULING_SHARED_PREFS_FILENAME, Context.MODE_PRIVATE)
/**
 * The file name used here is sdkVersionSharedPrefsKey, which holds the same string as
 * SDKVersionPrefsKeys_FILENAME, so both constants name one file.
 */
fun sdkVersionPrefs(context: Context): SharedPreferences = context.getSharedPreferences(sdkVersionSharedPrefsKey, Context.MODE_PRIVATE)
}
