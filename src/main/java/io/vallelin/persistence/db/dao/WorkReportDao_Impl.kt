package io.vallelin.persistence.db.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import io.vallelin.persistence.db.entity.WorkReportEntity

class WorkReportDao_Impl(private val db: RoomDatabase) : WorkReportDao {

    override fun insert(workReport: WorkReportEntity) = with(workReport) {
        db.assertNotMainThread()
        db.openHelper.writableDatabase.execSQL("INSERT INTO `work_report` (`time`,`tag`,`id`,`duration_millis`," +
                "`day_month_year`,`total_sent`) VALUES (?,?,nullif(?, 0),?,?,?)",
                arrayOf(time, tag, id, durationMillis, dayMonthYear, totalSent))
    }

    override fun deleteWorkReportsOlderThan(timestamp: Long) {
        db.assertNotMainThread()
        db.openHelper.writableDatabase.execSQL("DELETE FROM `work_report` WHERE `time` < ?", arrayOf(timestamp))
    }

    override fun loadMostRecentWorkReport(tag: String): WorkReportEntity? = loadWorkReportsForTag(tag, 1L).firstOrNull()

    override fun loadWorkReportsForTag(tag: String, limit: Long): List<WorkReportEntity> =
            db.query("SELECT * FROM `work_report` WHERE `tag` = ? ORDER BY `time` DESC LIMIT ?", arrayOf(tag, limit)).use { c ->
                generateSequence { if (c.moveToNext()) c.toWorkReport() else null }.toList()
            }

    private fun Cursor.toWorkReport() = WorkReportEntity(getLong(getColumnIndexOrThrow("time")),
            getString(getColumnIndexOrThrow("tag")), getLong(getColumnIndexOrThrow("id")),
            getLong(getColumnIndexOrThrow("duration_millis")), getString(getColumnIndexOrThrow("day_month_year")),
            getInt(getColumnIndexOrThrow("total_sent")))
}
