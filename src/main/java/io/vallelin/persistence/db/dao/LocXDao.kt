package io.vallelin.persistence.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import io.vallelin.persistence.db.entity.LocXEntity

/**
 * DAO of AppDatabase for the locations the SDK collects.
 */
@Dao
interface LocXDao {
    @Insert
    fun insertAll(locations: List<LocXEntity>)

    @Query("SELECT * FROM locx ORDER BY createdAt LIMIT :limit")
    fun loadLocations(limit: Int): List<LocXEntity>

    @Delete
    fun deleteAll(locations: List<LocXEntity>)
}
