/*
 * Describes one WorkManager periodic job and decides whether it needs scheduling again. It keeps
 * two SharedPreferences entries keyed by the periodic work type: the period last scheduled and
 * when it was scheduled. shouldScheduleUniquePeriodicWork reads these entries and
 * saveSchedulingToSharedPrefs writes them. The companion builds the same keys from a work type
 * alone, so clearSharedPrefsWithWorkType can reset them without an instance.
 */
package io.vallelin.locs.xdk.work.workers

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.work.Constraints
import androidx.work.PeriodicWorkRequest
import androidx.work.Worker
import io.vallelin.common.storage.SharedPrefsHelper
import io.vallelin.locs.xdk.utils.WorkManagerUtils
import java.util.Date
import java.util.concurrent.TimeUnit

open class XWorkSchedule(
    val workType: String,
    val period: Long,
    val periodTimeUnit: TimeUnit,
    val persisted: Boolean = true,
    val recurring: Boolean = true,
    val worker: Class<out Worker>,
    val forceScheduling: Boolean = false,
    val sharedPreferences: SharedPreferences,
    val constraints: Constraints? = null
) {
    val periodicWorkType = WorkManagerUtils.asPeriodicWorkType(workType)
    val sharedPrefsPeriodKey = Companion.sharedPrefsPeriodKey(workType)
    val sharedPrefsTimeLastScheduledKey = Companion.sharedPrefsTimeLastScheduledKey(workType)
    
    /**
     * Seven days, which is 604,800,000 ms. A schedule older than this is redone even if nothing
     * else changed.
     */
    fun minDurationToForceScheduling(): Long { return TimeUnit.DAYS.toMillis(7L) }

    fun periodInMillis(): Long { return periodTimeUnit.toMillis(period) }

    /**
     * With nothing saved, the last time reads as 0. The result is then the current epoch millis,
     * far above seven days, which forces scheduling on first use.
     */
    fun millisSinceLastScheduled(currentMillis: Long = Date().time): Long {
        return currentMillis - getLastSavedTimeOfSheduling()
    }

    fun shouldForceScheduling(): Boolean {
        return forceScheduling
                || millisSinceLastScheduled() > minDurationToForceScheduling()
    }

    fun getLastSavedTimeOfSheduling(): Long { return sharedPreferences.getLong(sharedPrefsTimeLastScheduledKey, 0L) }

    fun getLastSavedPeriodInMillis(): Long { return sharedPreferences.getLong(sharedPrefsPeriodKey, 0L) }

    /**
     * For period 15 with MINUTES, this compares the saved value with 900,000. A period that was
     * never saved reads 0 and counts as different.
     */
    fun isLastSavedPeriodDifferent(): Boolean { return getLastSavedPeriodInMillis() != periodInMillis() }

    @SuppressLint("ApplySharedPref")
    fun saveSchedulingToSharedPrefs(millis: Long = Date().time,
                                     periodMillis: Long = periodInMillis(),
                                     commit: Boolean = false ) {
        // apply writes in the background, while commit blocks until the write is done. The default
        // takes the background path.
        sharedPreferences.edit()
            .putLong(sharedPrefsPeriodKey, periodMillis)
            .putLong(sharedPrefsTimeLastScheduledKey, millis)
            .let {
                if (commit) it.commit() else it.apply()
            }
    }
    
    /**
     * True if any one of three checks holds, tried in order: scheduling is forced or stale, the
     * period changed, or no unique periodic work exists under periodicWorkType.
     */
    fun shouldScheduleUniquePeriodicWork(): Boolean {
        return shouldForceScheduling()
                || isLastSavedPeriodDifferent()
                || WorkManagerUtils.uniquePeriodicWorkDoesNotExist(periodicWorkType)
    }
    
    /**
     * Constraints are set only when given. The request carries the work type as input data and is
     * tagged with periodicWorkType, plus whatever addTagIfNotDeactivate adds.
     */
    fun periodicWorkRequestBuilder(): PeriodicWorkRequest.Builder =
        PeriodicWorkRequest.Builder(worker, period, periodTimeUnit)
            .setInputData(WorkManagerUtils.inputData(workType))
            .also { if (constraints != null) it.setConstraints(constraints) }
            .let { WorkManagerUtils.addTagIfNotDeactivate(it, workType) }
            .addTag(periodicWorkType) as PeriodicWorkRequest.Builder
    
    fun periodicWorkRequest(): PeriodicWorkRequest = periodicWorkRequestBuilder().build()


    
    //=============================================================================
    
    companion object {
        // Writes 0 instead of removing the keys. The getters treat this the same as never saved,
        // since 0 is their default.
        @SuppressLint("ApplySharedPref")
        fun clearSharedPrefsWithWorkType(context: Context, workType: String,
                                         sharedPreferences: SharedPreferences = SharedPrefsHelper.provideCustomSharedPrefs(context)) {
            sharedPreferences.edit()
                    .putLong(sharedPrefsPeriodKey(workType), 0L)
                    .putLong(sharedPrefsTimeLastScheduledKey(workType), 0L)
                    .commit()
        }
        
        fun periodicWorkType(workType: String) = WorkManagerUtils.asPeriodicWorkType(workType)
        
        fun sharedPrefsPeriodKey(workType: String) = "XWorkSchedule_period_${periodicWorkType(workType)}"
        fun sharedPrefsTimeLastScheduledKey(workType: String) = "XWorkSchedule_last_scheduled_${periodicWorkType(workType)}"
    }
    
    /**
     * Both conversions truncate: period 90 with MINUTES reads as 90 minutes (1 hours).
     */
    fun description(): String =
            "$workType scheduler setup to run every ${periodTimeUnit.toMinutes(period)} minutes (${periodTimeUnit.toHours(period)} hours)"
    
    //============================================
    
    override fun toString(): String {
        return "XWorkSchedule(workType='$workType', period=$period, periodTimeUnit=$periodTimeUnit, persisted=$persisted, recurring=$recurring)"
    }


}
