package io.vallelin.locs.common.storage

import android.content.Context
import android.content.SharedPreferences
import io.vallelin.common.storage.Constants

/** The SDK's own preference files, kept apart from the host app's default preferences. */
object CustomPreferenceManager {

    @JvmStatic
    fun getDefaultSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(Constants.MainSharedPrefsKeys.SHARED_PREFS_FILENAME_KEY, Context.MODE_PRIVATE)

    @JvmStatic
    fun getSharedPreferencesInitState(context: Context): SharedPreferences =
        context.getSharedPreferences(Constants.XDKInitStateKeys.XDK_INIT_STATE_SHARED_PREFS_FILENAME, Context.MODE_PRIVATE)
}
