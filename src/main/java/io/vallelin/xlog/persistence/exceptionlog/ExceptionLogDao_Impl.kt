package io.vallelin.xlog.persistence.exceptionlog

import android.database.Cursor
import androidx.room.RoomDatabase
import io.reactivex.Flowable
import io.vallelin.xlog.data.ExceptionLog

/**
 * ExceptionLogDao over the exception_log table of XLogDb_Impl, written in the form Room generates.
 */
class ExceptionLogDao_Impl(private val db: RoomDatabase) : ExceptionLogDao() {

    override val count: Flowable<Long>
        get() = Flowable.fromCallable { count() }

    override fun count(): Long = number("SELECT COUNT(*) FROM `exception_log`")

    override fun countExceptionLogs(fatal: Boolean): Int =
            number("SELECT COUNT(*) FROM `exception_log` WHERE `fatal` = ?", fatal.toInt()).toInt()

    override fun countExceptionLogs(fatal: Boolean, uncaught: Boolean): Int =
            number("SELECT COUNT(*) FROM `exception_log` WHERE `fatal` = ? AND `uncaught` = ?",
                    fatal.toInt(), uncaught.toInt()).toInt()

    override fun countExceptionLogsWithPriority(priority: Int): Int =
            number("SELECT COUNT(*) FROM `exception_log` WHERE `priority` = ?", priority).toInt()

    override fun deleteAll() = write("DELETE FROM `exception_log`")

    override fun deleteExceptionLogs(exceptionLogs: List<ExceptionLog>) {
        db.runInTransaction { exceptionLogs.forEach { write("DELETE FROM `exception_log` WHERE `id` = ?", it.id) } }
    }

    override fun deleteExceptionLogsOlderThan(timestamp: Long) =
            write("DELETE FROM `exception_log` WHERE `last_seen_at` < ?", timestamp)

    override fun getExceptionLogWithNullPriority(error: String): ExceptionLog? =
            logs("SELECT * FROM `exception_log` WHERE `error` = ? AND `priority` IS NULL LIMIT 1", error).firstOrNull()

    override fun getExceptionLogWithPriority(error: String, priority: Int): ExceptionLog? =
            logs("SELECT * FROM `exception_log` WHERE `error` = ? AND `priority` = ? LIMIT 1", error, priority).firstOrNull()

    override fun getExceptionLogs(limit: Int, fatal: Boolean): List<ExceptionLog> =
            logs("SELECT * FROM `exception_log` WHERE `fatal` = ? LIMIT ?", fatal.toInt(), limit)

    override fun getExceptionLogs(limit: Int, fatal: Boolean, uncaught: Boolean): List<ExceptionLog> =
            logs("SELECT * FROM `exception_log` WHERE `fatal` = ? AND `uncaught` = ? LIMIT ?",
                    fatal.toInt(), uncaught.toInt(), limit)

    override fun getExceptionLogsWithPriority(priority: Int, limit: Int): List<ExceptionLog> =
            logs("SELECT * FROM `exception_log` WHERE `priority` = ? LIMIT ?", priority, limit)

    override fun insert(exceptionLog: ExceptionLog) = with(exceptionLog) {
        write("INSERT OR REPLACE INTO `exception_log` (`id`,`error`,`fatal`,`priority`,`uncaught`,`sdk_version`," +
                "`device_model`,`manufacturer`,`last_seen_at`,`total`,`first_seen_at`,`class_name`,`line_number`," +
                "`app_version`,`os_version`,`stack_trace`,`install_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                id, error, fatal.toInt(), priority, uncaught.toInt(), sdkVersion, deviceModel, manufacturer,
                lastSeenAt, total, firstSeenAt, className, lineNumber, appVersion, osVersion, stackTrace, install_id)
    }

    private fun Boolean.toInt() = if (this) 1 else 0

    private fun write(sql: String, vararg args: Any?) {
        db.assertNotSuspendingTransaction()
        db.openHelper.writableDatabase.execSQL(sql, args)
    }

    private fun number(sql: String, vararg args: Any?): Long =
            db.query(sql, args).use { if (it.moveToFirst()) it.getLong(0) else 0L }

    private fun logs(sql: String, vararg args: Any?): List<ExceptionLog> = db.query(sql, args).use { c ->
        val list = ArrayList<ExceptionLog>(c.count)
        while (c.moveToNext()) list.add(c.toExceptionLog())
        list
    }

    private fun Cursor.toExceptionLog(): ExceptionLog {
        fun col(name: String) = getColumnIndexOrThrow(name)
        return ExceptionLog(getLong(col("id")), getString(col("error")), getInt(col("fatal")) != 0,
                if (isNull(col("priority"))) null else getInt(col("priority")), getInt(col("uncaught")) != 0,
                getString(col("sdk_version")), getString(col("device_model")), getString(col("manufacturer")),
                getLong(col("last_seen_at")), getInt(col("total")), getLong(col("first_seen_at")),
                getString(col("class_name")), getInt(col("line_number")), getString(col("app_version")),
                getString(col("os_version")), getString(col("stack_trace")), getString(col("install_id")))
    }
}
