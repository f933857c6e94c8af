/*
 * Decides whether a periodic WorkManager job needs to be enqueued again, and builds its request.
 * Each instance stores the requested period and the last scheduling time in SharedPreferences,
 * under keys derived from the work name. shouldScheduleUniquePeriodicWork reads those values back
 * and compares them with the current duration, the clock and WorkManager's existing work. A
 * schedule only counts as saved once saveSchedulingToSharedPrefs has written it. The companion
 * derives the same keys from a raw work type, so the stored values can be reset without an
 * instance.
 */
package io.vallelin.locs.work.workers

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import androidx.work.Worker

import io.vallelin.locs.utils.SharedPrefsUtil
import io.vallelin.locs.utils.WorkManagerUtils

import java.util.concurrent.TimeUnit

import androidx.work.Constraints
import androidx.work.PeriodicWorkRequest

/**
 * @param workName String
 * @param durationMillis Long
 * @param persisted Boolean
 * @param recurring Boolean
 * @param worker Class<out Worker>
 * @param forceScheduling Boolean - whether to ignore saved scheduling
 * @param enqueuePeriodicSharedPrefs SharedPreferences
 * @param constraints Constraints?
 */
open class PeriodicSchedule(
    val workName: String,
    val durationMillis: Long,
    val persisted: Boolean = true,
    val recurring: Boolean = true,
    val worker: Class<out Worker>,
    val forceScheduling: Boolean = false,
    val enqueuePeriodicSharedPrefs: SharedPreferences,
    val constraints: Constraints? = null) {



    /**
     * Serves both as a tag added to every built request and as the name checked for existing
     * unique work.
     */
    val periodicWorkType: String = WorkManagerUtils.asPeriodicWorkType(workName)

    /**
     * Built through the companion helpers, so the instance and clearSharedPrefsWithWorkType
     * address the same preference entries for the same work name.
     */
    val sharedPrefsPeriodKey: String = sharedPrefsPeriodKey(workName)
    val sharedPrefsTimeLastScheduledKey: String = sharedPrefsTimeLastScheduledKey(workName)



    /**
     * toMinutes and toHours truncate, so 90 minutes renders as "90 minutes (1 hours)".
     */
    fun description() = "$workName scheduler doSetup to run every " +
            "${TimeUnit.MILLISECONDS.toMinutes(durationMillis)} minutes " +
            "(${TimeUnit.MILLISECONDS.toHours(durationMillis)} hours)"



    /**
     * Returns 0 when nothing was saved or the entry was cleared, so any positive duration then
     * counts as a changed period.
     */
    fun getLastSavedPeriodInMillis(): Long {
        return enqueuePeriodicSharedPrefs
                .getLong(sharedPrefsPeriodKey, 0L)
    }


    /**
     * Returns 0 when unsaved, which makes millisSinceLastScheduled equal to the current epoch time
     * and therefore far above the forcing threshold.
     */
    fun getLastSavedTimeOfSheduling(): Long {
        return enqueuePeriodicSharedPrefs
                .getLong(sharedPrefsTimeLastScheduledKey, 0L)
    }


    fun isLastSavedPeriodDifferent() = getLastSavedPeriodInMillis() != durationMillis

    /**
     * @param now Long - value from [System.currentTimeMillis]
     * @return Long
     */
    fun millisSinceLastScheduled(now: Long = System.currentTimeMillis()) =
            now - getLastSavedTimeOfSheduling()


    /**
     * 7 days equals 604,800,000 ms.
     */
    fun minDurationToForceScheduling() = TimeUnit.DAYS.toMillis(7L)


    fun periodicWorkRequest(tag: String? = null, inputFlag: Boolean = false): PeriodicWorkRequest {
        return periodicWorkRequestBuilder(inputFlag)
                .apply {
                    if (tag != null) {
                        addTag(tag)
                    }
                }.build()
    }



    /**
     * Input data carries workName and inputFlag for the worker, and constraints are set only when
     * provided. The periodicWorkType tag is added to the builder that addTagIfNotInitialize
     * returns.
     */
    fun periodicWorkRequestBuilder(inputFlag: Boolean = false): PeriodicWorkRequest.Builder {
        return WorkManagerUtils.addTagIfNotInitialize(
                PeriodicWorkRequest
                        .Builder(worker, durationMillis, TimeUnit.MILLISECONDS)
                        .setInputData(WorkManagerUtils.createInputData(workName, inputFlag))
                        .apply {
                            if (constraints != null) {
                                setConstraints(constraints)
                            }
                        }, workName)
                .addTag(periodicWorkType)
    }



    /**
     * Saves the period and the time of scheduling to [enqueuePeriodicSharedPrefs] to be able
     * repetitively access values from within [shouldScheduleUniquePeriodicWork] or otherwise.
     *
     * Note - [timeLastScheduledMillis] & [periodMillis] use [System.currentTimeMillis]
     * & [durationMillis] as default param values.
     *
     * @param timeLastScheduledMillis Long - typically [System.currentTimeMillis] value
     * @param periodMillis Long - typically period of [worker] to be scheduled repeatedly
     * @param immediate Boolean - whether to use [SharedPreferences.Editor.commit] or [SharedPreferences.Editor.apply]
     */
    @SuppressLint("ApplySharedPref")
    fun saveSchedulingToSharedPrefs(
            timeLastScheduledMillis: Long = System.currentTimeMillis(),
            periodMillis: Long = durationMillis,
            immediate: Boolean = false) {

        enqueuePeriodicSharedPrefs
                .edit()
                .putLong(sharedPrefsPeriodKey, periodMillis)
                .putLong(sharedPrefsTimeLastScheduledKey, timeLastScheduledMillis)
                .apply {
                    // Inside this block the receiver is the Editor, so commit() writes
                    // synchronously and apply() queues an asynchronous write. The Boolean result
                    // of commit is not used.
                    if (immediate) {
                        commit()
                    } else {
                        apply()
                    }
                }
    }


    fun shouldForceScheduling(): Boolean {
        // With forceScheduling false, a schedule saved 8 days ago gives a value above 604,800,000
        // ms and returns true.
        return forceScheduling || millisSinceLastScheduled() > minDurationToForceScheduling()
    }


    /**
     * The branches are checked in order and stop at the first true one, so the WorkManager query
     * runs only when both preference checks fail. For example, a saved period of 15 minutes with
     * durationMillis now at 30 minutes returns true before WorkManager is consulted.
     */
    fun shouldScheduleUniquePeriodicWork(): Boolean = when {
        shouldForceScheduling() -> {
            true
        }
        isLastSavedPeriodDifferent() -> {
            true
        }
        WorkManagerUtils.uniquePeriodicWorkDoesNotExist(periodicWorkType) -> {
            true
        }
        else -> {
            false
        }
    }


    companion object {

        const val TAG = "PeriodicSchedule"


        /**
         * Pass the same raw name given to the constructor; applying the periodic-type conversion
         * here keeps the key identical to the instance's key.
         */
        fun sharedPrefsPeriodKey(workType: String): String =
                "PeriodicSchedule_period_${periodicWorkType(workType)}"


        fun sharedPrefsTimeLastScheduledKey(workType: String): String =
                "PeriodicSchedule_last_scheduled_${periodicWorkType(workType)}"


        fun periodicWorkType(workType: String) = WorkManagerUtils.asPeriodicWorkType(workType)


        @SuppressLint("ApplySharedPref")
        fun clearSharedPrefsWithWorkType(
                context: Context,
                workType: String,
                sharedPreferences: SharedPreferences = SharedPrefsUtil.provideEnqueuePeriodicSharedPrefs(context)) {

            // Writes 0 instead of removing the entries. Readers using getLong with a 0 default see
            // the same result either way, which marks the work for rescheduling. commit makes the
            // reset visible before this method returns.
            sharedPreferences
                    .edit()
                    .putLong(sharedPrefsPeriodKey(workType), 0L)
                    .putLong(sharedPrefsTimeLastScheduledKey(workType), 0L)
                    .commit()
        }
    }



    override fun toString(): String {
        return "PeriodicSchedule(workName='$workName', enforcedDurationMillis=$durationMillis, persisted=$persisted, " +
                "recurring=$recurring, worker=$worker, forceScheduling=$forceScheduling, " +
                "enqueuePeriodicSharedPrefs=$enqueuePeriodicSharedPrefs, constraints=$constraints, " +
                "periodicWorkType='$periodicWorkType', sharedPrefsPeriodKey='$sharedPrefsPeriodKey', " +
                "sharedPrefsTimeLastScheduledKey='$sharedPrefsTimeLastScheduledKey')"
    }
}
