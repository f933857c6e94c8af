package io.vallelin.persistence.db.dao

import androidx.room.Dao
import androidx.room.Insert
import io.vallelin.persistence.db.entity.ApiCallEntity

@Dao
interface ApiCallDao {

    @Insert
    fun insert(apiCall: ApiCallEntity)
}
