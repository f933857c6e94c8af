package io.vallelin.persistence.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.vallelin.persistence.db.entity.TAG
import io.vallelin.persistence.db.entity.TIME
import io.vallelin.persistence.db.entity.WORK_REPORT
import io.vallelin.persistence.db.entity.WorkReportEntity

@Dao
interface WorkReportDao {

    @Insert
    fun insert(workReport: WorkReportEntity)

    @Query("DELETE FROM $WORK_REPORT WHERE $TIME < :timestamp")
    fun deleteWorkReportsOlderThan(timestamp: Long)

    @Query("SELECT * FROM $WORK_REPORT WHERE $TAG = :tag ORDER BY $TIME DESC LIMIT 1")
    fun loadMostRecentWorkReport(tag: String): WorkReportEntity?

    /**
     * Newest first.
     */
    @Query("SELECT * FROM $WORK_REPORT WHERE $TAG = :tag ORDER BY $TIME DESC LIMIT :limit")
    fun loadWorkReportsForTag(tag: String, limit: Long): List<WorkReportEntity>
}
