/*
 * Holds four SharedPreferences stores: the default custom store and three worker-related files.
 * Each store defaults to its SharedPrefsUtil provider but can be injected. Clearing uses commit,
 * so each file is written before the call returns, and the calling thread blocks on disk I/O.
 */
package io.vallelin.locs.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import io.vallelin.locs.utils.SharedPrefsUtil.provideEnqueueOneTimeSharedPrefs
import io.vallelin.locs.utils.SharedPrefsUtil.provideEnqueuePeriodicSharedPrefs
import io.vallelin.locs.utils.SharedPrefsUtil.provideSharedPrefs
import io.vallelin.locs.utils.SharedPrefsUtil.provideWorkEventSharedPrefs

/**
 * The constraint-worker and cleanup files from SharedPrefsUtil are not held here, so
 * clearAllSharedPrefs leaves them untouched.
 */
internal class SharedPrefsHolder internal constructor(context: Context,
                                                      val customSharedPrefs: SharedPreferences = provideSharedPrefs(context),
                                                      val enqueuePeriodicSharedPrefs: SharedPreferences = provideEnqueuePeriodicSharedPrefs(context),
                                                      val enqueueOneTimeSharedPrefs: SharedPreferences = provideEnqueueOneTimeSharedPrefs(context),
                                                      val workEventSharedPrefs: SharedPreferences = provideWorkEventSharedPrefs(context)) {

    @SuppressLint("ApplySharedPref")
    fun clearAllSharedPrefs() {
        // Clears the custom store first, then the two enqueue stores, then the work-event store.
        // The boolean results of commit are not checked.
        customSharedPrefs.edit().clear().commit()
        clearAllWorkerSharedPrefs()
        clearWorkEventSharedPrefs()
    }

    @SuppressLint("ApplySharedPref")
    fun clearAllWorkerSharedPrefs() {
        enqueuePeriodicSharedPrefs.edit().clear().commit()
        enqueueOneTimeSharedPrefs.edit().clear().commit()
    }

    @SuppressLint("ApplySharedPref")
    fun clearWorkEventSharedPrefs() {
        workEventSharedPrefs.edit().clear().commit()
    }
}
