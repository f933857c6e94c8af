/*
 * Wraps WorkManager for the rest of the module: cancelling tagged work, tagging new requests,
 * waiting on futures with a timeout, building worker input Data, and creating event enforcers.
 * cancelAllValleLinWork prunes finished work and gathers WorkInfo under "xworkInfoTag" plus any
 * extra tags. It keeps entries whose tags start with the excluded UID, cancels the rest one at a
 * time, clears worker shared prefs, then prunes again. Requests only show up under that tag if
 * they passed through addTagIfNotInitialize. Every wait goes through a getSafely overload, which
 * turns a timeout or failure into null instead of throwing.
 */
package io.vallelin.locs.utils

import android.content.Context
import androidx.work.ListenableWorker
import io.vallelin.locs.initialize.AndroidValleLinImpl
import io.vallelin.locs.models.Duration
import io.vallelin.locs.models.IDuration
import io.vallelin.locs.utils.SharedPrefsUtil.provideEnqueueOneTimeSharedPrefs
import io.vallelin.locs.work.event.InitWorkEvent
import io.vallelin.locs.work.event.WorkEvent
import io.vallelin.locs.work.workers.EventEnforcer
import io.vallelin.utils.logging.XLog
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.common.util.concurrent.ListenableFuture

object WorkManagerUtils {

/**
 * Cancelling starts only when more than workInfoListSizeMax entries are collected, so the default
 * 0 means a single entry is enough. For example, with max 2, three collected entries and one
 * excluded, two are cancelled.
 */
internal fun cancelAllValleLinWork(sharedPrefsHolder: SharedPrefsHolder,
                                excludedUID: String? = null,
                                workInfoListSizeMax: Int = 0,
                                tagsToAdd: List<String> = emptyList(),
                                duration: Duration) {

    if (workManagerIsInitialized()) {

        val workInfoList: MutableList<WorkInfo> = mutableListOf()

        val workManager = WorkManager.getInstance()
        // Pruning before the lookup keeps finished entries already eligible for removal from
        // counting toward workInfoListSizeMax.
        getSafely(workManager.pruneWork().result, duration)

        // Null here means the lookup failed or timed out, and it is handled the same as an empty
        // result.
        val workInfoL = getSafely(
            workManager.getWorkInfosByTag("xworkInfoTag"), duration)

        if (workInfoL.isNullOrEmpty())
            XLog.e("WorkInfos are empty for our work info tag. If you recently installed, this is expected. If not, this shouldn't happen.")
        else
            workInfoList.addAll(workInfoL)

        // Work carrying several of these tags is added once per tag, and each copy counts toward
        // the size check.
        workInfoList.addAll(getAllWorkInfoForTags(
            workManager,
            tagsToAdd,
            duration
        ))

        // The size check runs on the combined list before excluded entries are taken out.
        if (workInfoList.size > workInfoListSizeMax) {

            // Matching is by prefix, so excludedUID "abc" also keeps work tagged "abc_sync".
            if (excludedUID != null) {
                /* Keep any WorkInfo that has a tag starting with the excluded UID */
                workInfoList
                    .filter { it.tags.any { tag -> tag.startsWith(excludedUID) } }
                    .also { safeWorkInfoList ->
                        workInfoList.removeAll(safeWorkInfoList)
                    }
            }

            /* Cancel remaining WorkInfo */
            workInfoList.forEach {

                // Each cancel is awaited before the next one starts. Total time can reach the entry
                // count times duration.
                getSafely(workManager.cancelWorkById(it.id).result, duration)
            }

            // Worker prefs are cleared only on this branch, never when nothing was over the limit.
            sharedPrefsHolder.clearAllWorkerSharedPrefs()
        } else {
            XLog.d("There weren't any WorkInfo to cancel. " +
                    "workInfo.size = ${workInfoL?.size}, workInfoListSizeMax = $workInfoListSizeMax, ")
        }

        getSafely(workManager.pruneWork().result, duration)
    } else {
        XLog.w("WorkManager is not initialized.")
    }
}

/**
 * Looks up the WorkInfo for each of the given tags and
 * returns them all in one list.
 *
 * @param workManager
 * @param tags
 * @param duration
 * @return list of WorkInfo
 */
fun getAllWorkInfoForTags(workManager: WorkManager,
                          tags: List<String>,
                          duration: Duration) : List<WorkInfo> {

    val allWorkInfoList: MutableList<WorkInfo> = mutableListOf()

    // Each tag's lookup is awaited in turn, and failed lookups are dropped by mapNotNull. An empty
    // tag list, or all lookups failing, gives an empty list.
    tags.map { workManager.getWorkInfosByTag(it) }
        .mapNotNull { getSafely(it, duration) }
        .also { allWorkInfoList.addAll(it.flatten()) }

    return allWorkInfoList
}

/**
 * Adds the work info tag to the builder unless [workTag]
 * belongs to the init work.
 *
 * @param workTag a String
 * @return the same builder
 */
fun addTagIfNotInitialize(builder: OneTimeWorkRequest.Builder, workTag: String): OneTimeWorkRequest.Builder = builder.apply {
    // Init work never gets the info tag, so cancelAllValleLinWork cannot find it through that tag.
    // Both the bare name and the one_time_ form are checked.
    if (workTag != InitWorkEvent.INIT.name && workTag != asOneTimeWorkType(InitWorkEvent.INIT.name)) {
        addTag("xworkInfoTag")
    }
}

/**
 * Periodic counterpart of the one-time check: it compares against the "periodic_" form of the init
 * name instead.
 */
fun addTagIfNotInitialize(builder: PeriodicWorkRequest.Builder, workTag: String): PeriodicWorkRequest.Builder = builder.apply {
    if (workTag != InitWorkEvent.INIT.name && workTag != asPeriodicWorkType(InitWorkEvent.INIT.name)) {
        addTag("xworkInfoTag")
    }
}

@Synchronized
fun initializeWorkManagerIfNeeded(context: Context) {
    // Intentionally does nothing.
}

fun <T> getSafely(future: ListenableFuture<T>,
                  duration: Duration): T? {

    return getSafely(
        future,
        duration.duration,
        duration.timeUnit)
}

/**
 * Catches every Throwable, including interruption and cancellation. A future whose value is itself
 * null also returns null, and callers cannot tell that apart from a failure.
 */
fun <T> getSafely(
        future: ListenableFuture<T>,
        timeoutDuration:Long = 30L,
        timeUnit: TimeUnit = TimeUnit.SECONDS): T? {
    return try {
        future.get(timeoutDuration, timeUnit)
    } catch (t: Throwable) {
        null
    }
}

/**
 * Returns the SUCCESS state, or null on failure or timeout.
 */
fun getSafely(
        operation: Operation,
        timeoutDuration:Long = 30L,
        timeUnit: TimeUnit = TimeUnit.SECONDS): Operation.State.SUCCESS? =
        getSafely(
            operation.result,
            timeoutDuration,
            timeUnit
        )

/**
 * Only these three exceptions become null. Others, such as the runtime CancellationException,
 * reach the caller. The default wait is 10 seconds, not 30.
 */
fun <T> getFutureResultSafely(
        future: ListenableFuture<T>,
        timeoutDuration:Long = 10L,
        timeUnit: TimeUnit = TimeUnit.SECONDS): T? {

    return try {
        future[timeoutDuration, timeUnit]
    } catch (ie: InterruptedException) {
        null
    } catch (ee: ExecutionException) {
        null
    } catch (te: TimeoutException) {
        null
    }
}

fun Operation.getFutureResultSafely(
        timeoutDuration:Long = 30L,
        timeUnit: TimeUnit = TimeUnit.SECONDS): Operation.State.SUCCESS? =
        getFutureResultSafely(
            result,
            timeoutDuration,
            timeUnit
        )

/**
 * The work type is stored under WORK_TYPE_KEY, which provideWorkTypeString reads back.
 */
fun createInputData(workType: String,
                    isTest: Boolean = false): Data = inputDataBuilder(workType)
        .putBoolean(IS_TEST_KEY, isTest)
        .build()

/**
 * Uses the 10-second default of getFutureResultSafely.
 */
fun getAndHandleSafely(operation: Operation) {
    AndroidValleLinImpl.handleWorkManagerActionSafely {
        getFutureResultSafely(operation.result)
    }
}

fun provideWorkTypeString(data: Data): String? = data.getString(WORK_TYPE_KEY)

fun inputDataBuilder(workType: String): Data.Builder =
        Data.Builder().putString(WORK_TYPE_KEY, workType)

fun provideResultSuccess(): ListenableWorker.Result = ListenableWorker.Result.success()

fun provideResultFailure(): ListenableWorker.Result = ListenableWorker.Result.failure()

/**
 * For example, asOneTimeWorkType("INIT") gives "one_time_INIT".
 */
fun asOneTimeWorkType(name: String) = "one_time_$name"

fun asPeriodicWorkType(name: String) = "periodic_$name"

/**
 * The no-argument WorkManager.getInstance() throws when WorkManager has not been initialized, so
 * any throwable here means not initialized.
 */
fun workManagerIsInitialized(): Boolean {
    var isInitialized = true
    try {
        WorkManager.getInstance()
    } catch (e: Throwable) {
        isInitialized = false
    }

    return isInitialized
}

internal fun workManagerIsNotInitialized(): Boolean = !workManagerIsInitialized()

/**
 * Because a timeout or error makes the existence check false, this returns true in those cases
 * too.
 */
internal fun uniquePeriodicWorkDoesNotExist(periodicUniqueWorkName: String): Boolean = !doesUniquePeriodicWorkExist(periodicUniqueWorkName)

/**
 * True when the unique name has any WorkInfo at all, whatever its state. Errors and timeouts are
 * logged and give false.
 */
internal fun doesUniquePeriodicWorkExist(periodicWorkType: String, timeout: IDuration = Duration(20L, TimeUnit.SECONDS)): Boolean {
    return try {

        val workInfoList = WorkManager.getInstance()
            .getWorkInfosForUniqueWork(periodicWorkType)
            .get(timeout.getDuration(), timeout.getTimeUnit())
            .isNotEmpty()

        workInfoList
    } catch (t: Throwable) {
        XLog.w(t)
        false
    }
}

val UNKNOWN_WORK_TYPE: Any? = null

const val EXTRA_WORK_SPEC_ID = "EXTRA_WORK_SPEC_ID"

const val WORK_TYPE_KEY = "WorkTag"

const val IS_TEST_KEY = "isTest"

internal const val BEACON_WORK_INFO_TAG = "bcnworkinfotag"


/**
 * All three enforcers share the one-time enqueue prefs and differ only by event name. maxTimes is
 * passed through as durationMillis.
 */
internal fun provideCollectUnknownWithoutThreeCapturesEnforcer(context: Context, maxTimes: Long)
    : EventEnforcer =
    EventEnforcer(
        eventName = WorkEvent.COLLECT_UNKNOWN_WITHOUT_THREE_CAPTURES.name,
        enforcerSharedPrefs = provideEnqueueOneTimeSharedPrefs(context),
        durationMillis = maxTimes
    )

internal fun provideFetchUmmEnforcer(context: Context, maxTimes: Long)
    : EventEnforcer =
    EventEnforcer(
        eventName = WorkEvent.FETCH_UMM.name,
        enforcerSharedPrefs = provideEnqueueOneTimeSharedPrefs(context),
        durationMillis = maxTimes
    )

internal fun provideSendCapturesEnforcer(context: Context, maxTimes: Long)
    : EventEnforcer =
    EventEnforcer(
        eventName = WorkEvent.SEND_CAPT.name,
        enforcerSharedPrefs = provideEnqueueOneTimeSharedPrefs(context),
        durationMillis = maxTimes
    )

internal fun provideUnmeteredConstraints(): Constraints =
        Constraints.Builder().setRequiredNetworkType(NetworkType.UNMETERED).build()
}
