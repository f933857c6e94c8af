package io.vallelin.locs.work.workers

import io.vallelin.locs.common.utils.isOverMaxTime
import io.vallelin.persistence.AppDatabase
import io.vallelin.persistence.db.entity.WorkReportEntity
import java.util.concurrent.TimeUnit

open class DbEventEnforcer(

    val eventName: String,
    keyPrefix: String,
    val db: AppDatabase,
    val enforcedDurationMillis: Long

) {


    /**
     * [key] creation with concatenation of [keyPrefix] and [eventName].
     */
    val key = provideDbEventEnforcerKey(keyPrefix, eventName)


    /**
     * Reads at most one stored report for key. With none stored it returns 0, so shouldRun treats
     * the event as never having run.
     */
    fun lastRun(): Long {
        return db.workReportDao()
            .loadWorkReportsForTag(key, 1L)
            .firstOrNull()
            ?.time
            ?: 0L

    }

    /**
     * duration has no default, so a caller that keeps the default timeMillis must pass duration by
     * name. Each call inserts a new row rather than overwriting the last one.
     */
    fun saveTimeOfRun(timeMillis: Long = System.currentTimeMillis(),
                      duration: Long) {


        db.workReportDao().insert(
            WorkReportEntity(
                time = timeMillis,
                tag = key,
                durationMillis = duration
            )
        )

    }

    /**
     * Same check as EventEnforcer.shouldRun, but the last run time comes from the database instead
     * of SharedPreferences.
     */
    fun shouldRun(): Boolean {
        return isOverMaxTime(lastRun(), enforcedDurationMillis, TimeUnit.MILLISECONDS)
    }


    companion object {

        /**
         * Provides the key under which the runs of an event are stored in the database.
         *
         * @param prefix the prefix of the key.
         *
         * @param eventName the event the key is for.
         */
        fun provideDbEventEnforcerKey(prefix: String, eventName: String) = "${prefix}_$eventName"
    }

}
