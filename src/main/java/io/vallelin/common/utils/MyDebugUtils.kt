/*
 * Reads and writes three boolean flags in the default preferences from CustomPreferenceManager: a
 * debugging flag, a visual mode flag and a location-updates debug flag. Each reader falls back to
 * false when its key is absent. The debugging and location writers use commit, which writes
 * synchronously, while the visual writer uses apply, which returns nothing.
 */
package io.vallelin.common.utils

import android.annotation.SuppressLint
import android.content.Context
import io.vallelin.locs.common.storage.CustomPreferenceManager
import io.vallelin.utils.logging.XLog

object MyDebugUtils {

    fun isDebuggingOn(context: Context): Boolean {

        // Any failure while opening or reading preferences is printed and treated as debugging
        // off, so this reader never throws.
        return try {
            val sharedPreferences =
                CustomPreferenceManager.getDefaultSharedPreferences(context)

            sharedPreferences.getBoolean("x.allow.debugging", false)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            false
        }
    }

    fun _enableDebugging(context: Context) : Boolean {
        return enableOrDisableDebugging(context, enable = true)

    }

    fun _disableDebugging(context: Context) : Boolean{
        return enableOrDisableDebugging(context, enable = false)
    }

    /**
     * commit blocks until the write finishes and returns whether it succeeded, and the two
     * wrappers above pass that result back to their callers.
     */
    fun enableOrDisableDebugging(context: Context, enable : Boolean) : Boolean {
        return CustomPreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putBoolean("x.allow.debugging", enable)
            .commit()
    }

    fun isViz(context: Context?) : Boolean {
        if (context == null)
            return false

        // isOn stays false if the read fails, and the value is logged on every call that has a
        // non-null context, including that fallback.
        var isOn = false
        try {
            isOn = CustomPreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "VIZ_MODE_KEY", false)
        } catch (throwable: Throwable) {
            XLog.w(throwable)
        }

        XLog.i("visual isViz = $isOn")
        return isOn
    }

    fun ___viz(context: Context, enabled: Boolean) {
        CustomPreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putBoolean("VIZ_MODE_KEY", enabled)
            .apply()
    }

    /**
     * Unlike the other readers, this one has no catch, so an exception from reading preferences
     * reaches the caller.
     */
    fun locUpdatesDebug(context: Context) : Boolean {
        return CustomPreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("LOC_DEBUG_KEY", false)
    }

    @SuppressLint("ApplySharedPref")
    fun enableDisableLocUpdatesDebug(context: Context, isLocDebugOn: Boolean) {
        CustomPreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putBoolean("LOC_DEBUG_KEY", isLocDebugOn)
        //apply asynchronously not in a worker thread. Put commit in worker thread.
            .commit()
    }
}
