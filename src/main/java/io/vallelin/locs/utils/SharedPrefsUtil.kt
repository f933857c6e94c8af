/*
 * Opens the SharedPreferences files used across the library. The default store comes from
 * CustomPreferenceManager, and each named file is opened in MODE_PRIVATE under one of the
 * constants below. SharedPrefsHolder builds its defaults from these providers.
 */
package io.vallelin.locs.utils

import android.content.Context
import android.content.SharedPreferences

import io.vallelin.locs.common.config.MainConfig
import io.vallelin.locs.common.storage.CustomPreferenceManager

object SharedPrefsUtil {

/**
 * These strings are file names, not keys inside a file. Renaming one points every provider at a
 * new, empty file and leaves the old data behind.
 */
const val CONSTRAINT_WORKER_FILENAME_KEY = "constraintworker.filenamekey.vallelin"
const val ENQUEUE_ONETIME_FILENAME_KEY = "enqueueonetime.filenamekey.vallelin"
const val ENQUEUE_PERIODIC_FILENAME_KEY = "enqueueperiodic.filenamekey.vallelin"
const val WORK_EVENT_FILENAME_KEY = "workevent.filenamekey.vallelin"
const val WORK_MANAGER_CLEANUP_FILENAME_KEY = "workmanagercleanup.filenamekey.vallelin"

fun provideSharedPrefs(context: Context): SharedPreferences {
    return CustomPreferenceManager.getDefaultSharedPreferences(context)
}

fun provideConstraintWorkerSharedPrefs(context: Context): SharedPreferences {
    return context.getSharedPreferences(CONSTRAINT_WORKER_FILENAME_KEY, Context.MODE_PRIVATE)
}

fun provideEnqueueOneTimeSharedPrefs(context: Context): SharedPreferences {
    return context.getSharedPreferences(ENQUEUE_ONETIME_FILENAME_KEY, Context.MODE_PRIVATE)
}

fun provideEnqueuePeriodicSharedPrefs(context: Context): SharedPreferences {
    return context.getSharedPreferences(ENQUEUE_PERIODIC_FILENAME_KEY, Context.MODE_PRIVATE)
}

fun provideWorkEventSharedPrefs(context: Context): SharedPreferences {
    return context.getSharedPreferences(WORK_EVENT_FILENAME_KEY, Context.MODE_PRIVATE)
}

fun provideWorkManagerCleanupSharedPrefs(context: Context): SharedPreferences {
    return context.getSharedPreferences(WORK_MANAGER_CLEANUP_FILENAME_KEY, Context.MODE_PRIVATE)
}

/**
 * Returns true only when the config's android section is marked local. No other config field
 * affects the result.
 */
fun shouldDownloadConfigAndReinitialize(mainConfig: MainConfig): Boolean = mainConfig.android.isLocal
}
