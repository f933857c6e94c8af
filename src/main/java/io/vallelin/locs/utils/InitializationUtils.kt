/*
 * Keeps the SDK's enabled flag in the init-state shared preferences and builds event enforcers for
 * init and shutdown events. Every write uses commit, so it finishes before returning and returns
 * whether it was stored.
 */
package io.vallelin.locs.utils

import android.content.Context
import android.content.SharedPreferences
import io.vallelin.locs.common.storage.CustomPreferenceManager
import io.vallelin.locs.utils.MainConfigUtil.provideWorkSettings
import io.vallelin.locs.utils.SharedPrefsUtil.provideSharedPrefs
import io.vallelin.locs.work.event.InitWorkEvent
import io.vallelin.locs.work.settings.WorkSettings
import io.vallelin.locs.work.workers.EventEnforcer
import java.util.concurrent.TimeUnit

object InitializationUtils {

/**
 * Returns false if the preference write failed.
 */
fun disableSDK(context: Context): Boolean =
    provideInitSharedPrefs(context)
        .edit()
        .putBoolean("xm.initEnabledKey", false)
        .commit()

fun enableSDK(context: Context): Boolean =
    provideInitSharedPrefs(context)
        .edit()
        .putBoolean("xm.initEnabledKey", true)
        .commit()

fun provideInitSharedPrefs(context: Context): SharedPreferences
        = CustomPreferenceManager.getSharedPreferencesInitState(context)

/**
 * A missing key reads as false, so the SDK counts as disabled until enableSDK has been called.
 */
fun sdkEnabled(context: Context): Boolean =
    provideInitSharedPrefs(context).getBoolean("xm.initEnabledKey", false)

/**
 * The interval comes from the work settings, while the shutdown enforcer uses a fixed interval.
 */
fun provideInitFrequencyEnforcer(
    context: Context,
    workSettings: WorkSettings = provideWorkSettings(context)
): EventEnforcer =
    EventEnforcer(
        eventName = InitWorkEvent.INIT.name,
        enforcerSharedPrefs = provideSharedPrefs(context),
        durationMillis = workSettings.initEventMillis
    )

/**
 * One hour is 3,600,000 ms; the event name is what tells this apart from the init enforcer, which
 * gets the same preferences.
 */
fun provideDeactivationFrequencyEnforcer(context: Context): EventEnforcer =
    EventEnforcer(
        eventName = InitWorkEvent.SHUTDOWN.name,
        enforcerSharedPrefs = provideSharedPrefs(context),
        durationMillis = TimeUnit.HOURS.toMillis(1)
    )

/**
 * This removes the flag, so sdkEnabled reads false afterwards.
 */
fun clearInitSharedPrefs(context: Context): Boolean =
    provideInitSharedPrefs(context).edit().clear().commit()
}
