/*
 * Declares the storage operations for exception logs, and adds two open methods that merge
 * repeats. The lookup picks the null-priority query or the priority query. The insert then writes
 * either the found row with its total raised or the new log.
 */
package io.vallelin.xlog.persistence.exceptionlog

import io.vallelin.xlog.data.ExceptionLog
import io.reactivex.Flowable

abstract class ExceptionLogDao {

    abstract val count: Flowable<Long>

    abstract fun count(): Long

    abstract fun countExceptionLogs(fatal: Boolean = true): Int

    abstract fun countExceptionLogs(fatal: Boolean, uncaught: Boolean = true): Int

    abstract fun countExceptionLogsWithPriority(priority: Int): Int

    abstract fun deleteAll()

    abstract fun deleteExceptionLogs(exceptionLogs: List<ExceptionLog>)

    abstract fun deleteExceptionLogsOlderThan(timestamp: Long)

    abstract fun getExceptionLogWithNullPriority(error: String): ExceptionLog?

    abstract fun getExceptionLogWithPriority(error: String, priority: Int): ExceptionLog?

    abstract fun getExceptionLogs(limit: Int, fatal: Boolean = true): List<ExceptionLog>

    abstract fun getExceptionLogs(limit: Int, fatal: Boolean, uncaught: Boolean = true): List<ExceptionLog>

    abstract fun getExceptionLogsWithPriority(priority: Int, limit: Int): List<ExceptionLog>

    abstract fun insert(exceptionLog: ExceptionLog)

    /**
     * The branch follows the two queries' argument lists: error "E" with priority 3 calls
     * getExceptionLogWithPriority("E", 3), while a null priority calls
     * getExceptionLogWithNullPriority("E").
     */
    open fun getExistingExceptionLog(exceptionLog: ExceptionLog): ExceptionLog? {
        return if (exceptionLog.priority == null) {
            getExceptionLogWithNullPriority(exceptionLog.error)
        } else {
            getExceptionLogWithPriority(exceptionLog.error, exceptionLog.priority)
        }
    }

    /**
     * Reuses the stored row for the same error and priority, so repeats raise its total instead of
     * adding rows; a first occurrence is stored as given. Time is stamped here.
     */
    open fun incrementAndInsert(exceptionLog: ExceptionLog) {
        // When a match exists, only the stored row's copy reaches insert, so the incoming log's
        // fields beyond error and priority are not written.
        insert(getExistingExceptionLog(exceptionLog)?.copyAndIncrementTotal(System.currentTimeMillis()) ?: exceptionLog)
    }

}
