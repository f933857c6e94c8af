package io.vallelin.common.work

import android.annotation.SuppressLint
import android.content.SharedPreferences
import io.vallelin.locs.common.utils.isOverMaxTime
import java.util.concurrent.TimeUnit

/**
 * lastRun() reads 0 until saveTimeOfRun stores a time.
 */
class WorkFrequencyEnforcer(
    val workTag: String,
    val sharedPreferences: SharedPreferences,
    val maxFrequency: Long,
    val timeUnitType: TimeUnit
) {

    /**
     * Prefixing with "init_" keys the stored time per workTag, e.g. tag "sync" uses "init_sync".
     */
    val sharedPrefsWorkKey: String = "init_$workTag"

    /**
     * @param commit Boolean
     * @param timeMillis Long
     *
     * Saves the run time (the current time
     * by default) to shared preferences
     * with key, sharedPrefsWorkKey.
     */
    @SuppressLint("ApplySharedPref")
    fun saveTimeOfRun(commit: Boolean = false, timeMillis: Long = System.currentTimeMillis()) {
        sharedPreferences.edit()
            .putLong(sharedPrefsWorkKey, timeMillis)
            .apply {
                // Inside this block the receiver is the Editor, so commit() writes synchronously
                // and apply() writes in the background.
                if (commit) commit() else apply()
            }
    }

    /**
     * @return Boolean
     *
     * Determines whether or not
     * a job should run based
     * on the max frequency
     * and the last run time.
     *
     * @see [lastRun]
     * @see [timeUnitType]
     * @see [maxFrequency]
     *
     */
    fun shouldRun(): Boolean = isOverMaxTime(lastRun(), maxFrequency, timeUnitType)

    /**
     * @return Long
     *
     * Returns last run time in millis.
     */
    fun lastRun(): Long = sharedPreferences.getLong(sharedPrefsWorkKey, 0)
}
