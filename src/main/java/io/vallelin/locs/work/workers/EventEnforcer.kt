package io.vallelin.locs.work.workers

import android.annotation.SuppressLint
import android.content.SharedPreferences
import androidx.work.Constraints
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import io.vallelin.locs.common.utils.isOverMaxTime
import io.vallelin.locs.models.IDuration
import io.vallelin.locs.utils.WorkManagerUtils
import java.util.concurrent.TimeUnit

/**
 * Used for enforcing how often an event -- usually background work -- may run.
 *
 * For example, if an event called "ON_DEVICE_EVENT" should get executed "at most" every
 * fifteen minutes, one would create an instance of [EventEnforcer] with [durationMillis]
 * set to fifteen minutes in milliseconds.
 */
open class EventEnforcer(

        val eventName: String,
        keyPrefix: String = "init",
        val enforcerSharedPrefs: SharedPreferences,
        val durationMillis: Long,
        val constraints: Constraints? = null,
        val isTest: Boolean = false

) {

    /**
     * [key] creation with concatenations of [keyPrefix]
     * and [eventName].
     */
    val key = provideSharedPrefsKey(keyPrefix, eventName)

    val oneTimeWorkName = WorkManagerUtils.asOneTimeWorkType(eventName)


    /**
     * Produces a description [String] of an [EventEnforcer].
     * The description includes [eventName], [durationMillis],
     * and [shouldRun].
     *
     * @see eventName
     *
     * @see durationMillis
     *
     * @see shouldRun
     */
    fun description() = buildString {
        append("provideWorkTypeString = $eventName, ")
        // Calling shouldRun here reads the saved run time from SharedPreferences each time a
        // description is built.
        append("shouldRun = ${shouldRun()}, ")
        append("maxFrequency = $durationMillis, ")
        append("timeUnitType = ${TimeUnit.MILLISECONDS}")
    }

    /**
     * Returns the last saved run time for [key] in [enforcerSharedPrefs], or 0 if none was saved.
     *
     * @see resetTimeOfRunInSharedPrefs
     *
     * @see saveTimeOfRun
     */
    fun lastRun(): Long {
        // 0 means no run was saved for key.
        return enforcerSharedPrefs.getLong(key, 0)
    }

    /**
     * Builds a [OneTimeWorkRequest] for [worker].
     *
     * @see oneTimeWorkRequestBuilder
     */
    fun oneTimeWorkRequest(
            worker: Class<out Worker>,
            duration: IDuration? = null,
            isTest: Boolean = false

    ): OneTimeWorkRequest {
        return oneTimeWorkRequestBuilder(worker, duration, isTest).build()
    }



    /**
     *
     * Creates a [OneTimeWorkRequest.Builder] for [worker] with the input data for [eventName],
     * tagged with [oneTimeWorkName], delayed by [duration] if given and
     * restricted by [constraints] if set.
     *
     */
    fun oneTimeWorkRequestBuilder(
            worker: Class<out Worker>,
            duration: IDuration?,
            isTest: Boolean = false

    ): OneTimeWorkRequest.Builder {

        // oneTimeWorkName is added as a tag before the builder goes to addTagIfNotInitialize,
        // which also gets eventName. The isTest passed to createInputData is this method's
        // parameter, not the constructor property.
        val oneTimeRequest = WorkManagerUtils.addTagIfNotInitialize(
                OneTimeWorkRequest.Builder(worker)
                        .setInputData(WorkManagerUtils.createInputData(eventName, isTest))
                        .addTag(oneTimeWorkName),
                eventName
        )

        // With no duration the request has no initial delay and can run as soon as its constraints
        // allow.
        duration?.let {
            oneTimeRequest.setInitialDelay(it.duration, it.timeUnit)
        }

        // With constraints left null, the builder keeps WorkManager's default constraints.
        constraints?.let {
            oneTimeRequest.setConstraints(it)
        }

        return oneTimeRequest
    }

    /**
     * Resets [key] [Long] in [enforcerSharedPrefs]
     *
     * @see lastRun
     *
     * @see saveTimeOfRun
     */
    fun resetTimeOfRunInSharedPrefs() {
        // 0 is also what lastRun returns when nothing was saved, so after a reset the enforcer
        // looks as if it never ran.
        saveTimeOfRun(0L)
    }

    /**
     * Saves [timeMillis] as the last run time under [key] in [enforcerSharedPrefs].
     */
    @SuppressLint("ApplySharedPref")
    fun saveTimeOfRun(timeMillis: Long = System.currentTimeMillis()) {
        // commit writes synchronously, so a shouldRun call made right after this returns already
        // sees the new time. Its Boolean result is ignored, and the SuppressLint stops the lint
        // suggestion to use apply.
        enforcerSharedPrefs.edit()
                .putLong(key, timeMillis)
                .commit()
    }

    /**
     * Calculates if the associated resources should not run.
     *
     * @see shouldRun
     *
     * @return true if [shouldRun] returns false.
     */
    fun shouldNotRun(): Boolean {
        return !shouldRun()
    }

    /**
     * Calculates whether sufficient time has passed since the last run. Meaning the resource
     * should run again because it has passed the time it should be ran.
     *
     * @return true if some event should run.
     */
    fun shouldRun(): Boolean {
        return isOverMaxTime(lastRun(), durationMillis, TimeUnit.MILLISECONDS)
    }


    /**
     * Keys take the form prefix_eventName, so the default prefix and "ON_DEVICE_EVENT" give
     * "init_ON_DEVICE_EVENT". DbEventEnforcer builds its keys the same way.
     */
    companion object {

        /**
         * Responsible for providing a [SharedPreferences] key,
         *
         * @param prefix the prefix of the key.
         *
         * @param eventName the event the key is for.
         */
        fun provideSharedPrefsKey(prefix: String, eventName: String) = "${prefix}_$eventName"
    }

}
