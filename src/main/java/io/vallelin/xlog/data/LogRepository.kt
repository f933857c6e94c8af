package io.vallelin.xlog.data

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Process
import android.util.Log
import io.vallelin.utils.gzip.gzipAsBase64String
import io.vallelin.xlog.config.RemoteConfig
import io.vallelin.xlog.network.exception.ExceptionApi
import io.vallelin.xlog.network.exception.ObjectEncoder
import io.vallelin.xlog.persistence.exceptionlog.ExceptionLogDao
import io.vallelin.xlog.utils.ExceptionHelper
import io.vallelin.xlog.utils.TimeHelper
import io.vallelin.xlog.utils.tryCatchISEAndSQLE
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

open class LogRepository (
    private val exceptionHelper: ExceptionHelper,
    internal val objectEncoder: ObjectEncoder,
    internal val remoteConfig: RemoteConfig,
    val exceptionDao: ExceptionLogDao,
    val exceptionApi: ExceptionApi,
    private val executor: ExecutorService,
    val sharedPreferences: SharedPreferences,
    private val timeHelper: TimeHelper,
    private val device: Device
) {

    private val memoryRefRegex by lazy { Regex("(\\\$[a-zA-Z0-9]+)?@[a-zA-Z0-9]+") }

    /**
     * Returns class + error message
     */
    fun constructErrorStringFromThrowable(throwable: Throwable): String {
        val ste = throwable.stackTrace.firstOrNull()

        // This uses the class of the top stack frame, not the throwable's class, unless the stack
        // trace is empty. The result is also the lookup key in getException.
        return removeObjectMemoryRef("${ste?.className ?: throwable.javaClass.name}:${throwable.localizedMessage}")
    }

    /**
     * Creates ExceptionBody object for sending
     */
    fun createExceptionBody(exceptions: List<ExceptionLog>,
                            gzip: Boolean = remoteConfig.configSettings.gzipStackTrace): ExceptionBody {
        val listWithGzippedStackTrace = if (gzip) createListWithGzippedStacktrace(exceptions) else exceptions

        val encodedExceptions = objectEncoder.encode(listWithGzippedStackTrace)
        return ExceptionBody(encodedExceptions)
    }

    /**
     * Creates list with gzipped stackTrace
     */
    fun createListWithGzippedStacktrace(exceptions: List<ExceptionLog>): List<ExceptionLog> {
        val listWithGzippedStacktrace = ArrayList<ExceptionLog>()
        for (log in exceptions) {
            // The stack trace is replaced by its gzipped form as a Base64 string. The original
            // logs are left unchanged.
            val gzippedStacktrace = gzipAsBase64String(log.stackTrace)
            listWithGzippedStacktrace.add(log.copy(stackTrace = gzippedStacktrace))
        }
        return listWithGzippedStacktrace
    }

    /**
     * Removes old saved logs (i.e. cleanup)
     */
    fun deleteOldExceptionLogs() {
        // For example, 7 days gives now minus 604,800,000 ms.
        val expiredTimeInMillis = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(remoteConfig.configSettings.cleanupMaxAgeDays.toLong())
        tryCatchISEAndSQLE {
            exceptionDao.deleteExceptionLogsOlderThan(expiredTimeInMillis)
        }
    }

    /**
     * Submits a runnable task to the executor.
     *
     * If saveUncaughtXLogs and [uncaught] is true -> save throwable async
     * If saveCaughtXLogs and [uncaught] is false -> save throwable async
     */
    open fun endFailedTransaction(exception: Throwable, fatal: Boolean, uncaught: Boolean, priority: Int? = null) {
        executor.execute {
            // This lowers the priority of the executor's worker thread, not the caller's.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
            if ((remoteConfig.configSettings.saveUncaughtXLogs && uncaught) ||
                (remoteConfig.configSettings.saveCaughtXLogs && !uncaught)) {
                saveException(exception, fatal, uncaught, priority)
            }
        }
    }

    /**
     * Flushes every combination of fatal and uncaught logs
     */
    @Synchronized
    fun flushExceptionsIfReady() {
        // Each fatal/uncaught pair has its own saved-time key. The lock is reentrant, so the inner
        // synchronized calls do not deadlock.
        flushExceptionsIfReady(false, true)
        flushExceptionsIfReady(false, false)
        flushExceptionsIfReady(true, false)
        flushExceptionsIfReady(true, true)
    }

    /**
     * A batch is due when it was saved before and either the flush interval has passed
     * or the count reached the minimum batch size
     */
    fun isTimeToFlush(lastTimeSaved: Long, count: Int, batchMin: Int, flushInterval: Long): Boolean =
        lastTimeSaved != 0L && (timeHelper.getCurrentTimeInMillis() - lastTimeSaved >= timeHelper.convertSecondsToMillis(flushInterval)
                || count >= batchMin)

    @JvmOverloads
    fun log(priority: Int, tag: String, message: String, throwable: Throwable? = null) {
        // A null throwable becomes "", so the message then starts with a space.
        printLn(priority, tag, "${throwable ?: ""} $message")
    }

    open fun printLn(priority: Int, tag: String?, message: String?) {
        if (remoteConfig.configSettings.logcatEnabled) {
            Log.println(priority, tag, message ?: "")
        }
    }

    /**
     * Sends the logs with the given priority in chunks and deletes the ones that were sent
     */
    fun sendExceptionLogsWithPriority(priority:    Int,
                                      sendQueryLimit: Int = remoteConfig.configSettings.sendQueryLimit,
                                      dao: ExceptionLogDao = exceptionDao) {

        val totalNumber = dao.countExceptionLogsWithPriority(priority)
        // The loop runs totalNumber / sendQueryLimit + 1 times. For example, 250 logs with a limit
        // of 100 give passes at 0, 100 and 200. Each pass fetches the first chunk again, because
        // sent rows are deleted. A failed chunk is retried on the next pass. A count of 0 still
        // makes one pass, which gets an empty list. A sendQueryLimit of 0 or less makes step
        // throw.
        for (i in 0..totalNumber step sendQueryLimit) {
            val exceptions = dao.getExceptionLogsWithPriority(priority, sendQueryLimit)
            if (exceptions.isNotEmpty()) {
                val throwable = sendExceptionsLogsForcibly(exceptions)
                if (throwable == null) {
                    tryCatchISEAndSQLE {
                        dao.deleteExceptionLogs(exceptions)
                    }
                }
            }
        }
    }

    /**
     * Sends ExceptionLogs forcibly (Synchronous operation)
     *
     * Returns null on success, otherwise the failure
     */
    fun sendExceptionsLogsForcibly(
        exceptions: List<ExceptionLog>,
        subscribeOn: Scheduler = Schedulers.newThread(),
        observerOn: Scheduler = Schedulers.newThread()): Throwable? {
        // This path always gzips stack traces, whatever gzipStackTrace says.
        val listWithGzippedStackTrace = createListWithGzippedStacktrace(exceptions)
        val encodedExceptions = objectEncoder.encode(listWithGzippedStackTrace)
        // This starts as a failure, so a stream that never calls either callback still returns a
        // non-null Throwable.
        var throwable: Throwable? = Throwable("Was not successful. ")
        exceptionApi.sendExceptions(ExceptionBody(encodedExceptions))
            .subscribeOn(subscribeOn)
            .observeOn(observerOn)
            .blockingSubscribe({ response ->
                throwable = when (response.isSuccessful) {
                    true  -> null
                    // An unsuccessful response appends the response to "Was not successful. ".
                    false -> Throwable("${throwable?.message} $response")
                }
            }, { onError ->
                throwable = onError
            })
        return throwable
    }

    /**
     * Sends the batch and, on success, deletes the sent logs and saves the flush time
     */
    @JvmOverloads
    fun pushPacketAndExceptions(exceptions: List<ExceptionLog>,
                                fatal: Boolean,
                                uncaught: Boolean,
                                body: ExceptionBody = createExceptionBody(exceptions)) {
        // When this flag is off, nothing is sent and no flush time is saved.
        if (remoteConfig.configSettings.sendXLogsWithBatchSize) {
            exceptionApi.sendExceptions(body)
                .observeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.newThread())
                .blockingSubscribe({ response ->
                    if (response.isSuccessful) {
                        // Logs are deleted and the flush time is saved only on a successful
                        // response. Errors are swallowed, so unsent logs stay for a later flush.
                        tryCatchISEAndSQLE {
                            exceptionDao.deleteExceptionLogs(exceptions)
                        }
                        saveCurrentFlushTime(fatal, uncaught)
                    }
                }, { })
        }
    }

    /**
     * Removes the last object memory reference (e.g. "$1@1a2b3c") from the message
     */
    fun removeObjectMemoryRef(exceptionMessage: String) =
        memoryRefRegex.findAll(exceptionMessage).lastOrNull()?.let {
            // Only the last match is removed. Earlier ones stay in the message.
            exceptionMessage.removeRange(it.range)
        } ?: exceptionMessage

    /**
     * BATCH_TYPE [uncaught,caught]x[fatal,non-fatal]
     *
     * Different for every case of exception.
     */
    fun getKeyLastTimeSaved(fatal: Boolean, uncaught: Boolean) = "key:last_saved$fatal$uncaught"

    /**
     * commit() writes synchronously, so the new time is in place before the next
     * flushExceptionsIfReady reads it.
     */
    @SuppressLint("ApplySharedPref")
    @JvmOverloads
    fun saveCurrentFlushTime(fatal: Boolean,
                             uncaught: Boolean,
                             keyLastTimeSaved: String = getKeyLastTimeSaved(fatal, uncaught)) {
        sharedPreferences.edit().putLong(keyLastTimeSaved, timeHelper.getCurrentTimeInMillis()).commit()
    }

    /**
     * (CLASS:ERROR_MESSAGE)
     * CREATES ExceptionLog
     */
    fun mapToExceptionLog(throwable: Throwable, fatal: Boolean, uncaught: Boolean, priority: Int? = null): ExceptionLog {
        val errorString = constructErrorStringFromThrowable(throwable)
        return ExceptionLog(error = errorString,
                           fatal = fatal,
                          priority = priority,
                          uncaught = uncaught,
                 sdkVersion = remoteConfig.configSettings.sdkVersion,
                               deviceModel = device.model,
                        manufacturer = device.manufacturer,
                          firstSeenAt = timeHelper.getCurrentTimeInMillis(), lastSeenAt = timeHelper.getCurrentTimeInMillis(),
                      total = 1,
                         lineNumber = throwable.stackTrace.firstOrNull()?.lineNumber ?: -1,
                               className = throwable.stackTrace.firstOrNull()?.className ?: throwable.javaClass.name,
                             appVersion = remoteConfig.appVersion ?: "",
                                     osVersion = device.os,
                             stackTrace = exceptionHelper.getStackTrace(throwable),
                             install_id = remoteConfig.configSettings.install_id)
    }

    fun saveException(exception: Throwable, fatal: Boolean, uncaught: Boolean, priority: Int? = null) {
        val exceptionLog = mapToExceptionLog(exception, fatal, uncaught, priority)
        tryCatchISEAndSQLE {
            exceptionDao.incrementAndInsert(exceptionLog)
        }
    }

    /**
     * Sends the saved logs of the given kind once it is time to flush,
     * and stores a first flush time if none was saved yet
     */
    @Synchronized
    fun flushExceptionsIfReady(fatal: Boolean, uncaught: Boolean) {

        var exceptionLogs = emptyList<ExceptionLog>()
        // If the query throws ISE or SQLE, the list stays empty and nothing is sent. batchMax caps
        // how many logs one flush sends.
        tryCatchISEAndSQLE {  exceptionLogs = exceptionDao.getExceptionLogs(remoteConfig.configSettings.batchMax, fatal, uncaught) }
        val lastTimeSaved = sharedPreferences.getLong(getKeyLastTimeSaved(fatal, uncaught), 0L)


        // With batchMin 10 and a flushInterval of 60 seconds, 10 saved logs are sent at once.
        // Fewer logs are sent only after 60,000 ms have passed since the last saved time.
        if (exceptionLogs.isNotEmpty()
            && isTimeToFlush(lastTimeSaved, exceptionLogs.size, remoteConfig.configSettings.batchMin,
                    remoteConfig.configSettings.flushInterval)
        ) {
            pushPacketAndExceptions(exceptionLogs, fatal, uncaught)
        }

        // A stored 0 means no flush time exists yet. isTimeToFlush is false for 0, so this first
        // call only records the time, and sending starts on a later call.
        if (lastTimeSaved == 0L) {
            saveCurrentFlushTime(fatal, uncaught) // edge case
        }
    }

    /**
     * Looks up the saved log without priority for the given throwable
     */
    fun getException(exception: Throwable): ExceptionLog? {

        var exceptionLog: ExceptionLog? = null
        tryCatchISEAndSQLE {
            exceptionLog = exceptionDao.getExceptionLogWithNullPriority(constructErrorStringFromThrowable(exception))
        }
        return exceptionLog
    }

}
