package io.vallelin.persistence.db.dao

import androidx.room.Dao
import androidx.room.Insert
import io.vallelin.persistence.db.entity.LocXEntity

/**
 * DAO of AppDatabase for the locations the SDK collects.
 */
@Dao
interface LocXDao {
    @Insert
    fun insertAll(locations: List<LocXEntity>)
}
