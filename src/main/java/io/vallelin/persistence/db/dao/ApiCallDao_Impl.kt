package io.vallelin.persistence.db.dao

import androidx.room.RoomDatabase
import io.vallelin.persistence.db.entity.ApiCallEntity

class ApiCallDao_Impl(private val db: RoomDatabase) : ApiCallDao {

    override fun insert(apiCall: ApiCallEntity) = with(apiCall) {
        db.assertNotMainThread()
        db.openHelper.writableDatabase.execSQL("INSERT INTO `apicall` (`endpoint`,`time`,`metered_bytes`," +
                "`unmetered_bytes`,`day_month_year`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))",
                arrayOf(endpoint, time, meteredBytes, unmeteredBytes, dayMonthYear, id))
    }
}
