/*
 * Room DAO for the geofence table. Inserts replace any row with the same primary key, and updates
 * and deletes match rows by primary key. Reads go by request id, by exact coordinates, newest
 * first up to a limit, or the whole table. updateTransitions is a default method that combines a
 * lookup and an update on the entity the DAO returns.
 */
package io.vallelin.persistence.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.vallelin.persistence.db.entity.GEOFENCE_LATITUDE
import io.vallelin.persistence.db.entity.GEOFENCE_LONGITUDE
import io.vallelin.persistence.db.entity.GEOFENCE_TABLE
import io.vallelin.persistence.db.entity.GeoFenceEntity
import io.vallelin.persistence.db.entity.REQUEST_ID

@Dao
interface GeofenceDao {

    /**
     * With REPLACE, inserting an entity whose primary key already exists removes the old row and
     * stores the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(location: GeoFenceEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(geofences: List<GeoFenceEntity>)

    @Update
    fun update(location: GeoFenceEntity)

    @Update
    fun updateAll(geofences: List<GeoFenceEntity>)

    /**
     * Appends to the stored list instead of replacing it: a stored [1] plus newTransitions [2, 4]
     * is written back as [1, 2, 4]. If no row has this requestId, nothing is written.
     */
    fun updateTransitions(requestId: String, newTransitions: List<Int>) {
        loadGeofenceForRequestId(requestId)?.let {
            update(it.copy(transitions = it.transitions + newTransitions))
        }
    }

    @Delete
    fun delete(geofence: GeoFenceEntity)

    @Delete
    fun deleteAll(data: List<GeoFenceEntity>)

    @Query("SELECT * FROM $GEOFENCE_TABLE WHERE $REQUEST_ID = :requestId LIMIT 1")
    fun loadGeofenceForRequestId(requestId: String): GeoFenceEntity?

    @Query("DELETE FROM $GEOFENCE_TABLE")
    fun deleteAllRowsInTable()

    /**
     * Newest rows first (the table has no time column: by insertion), at most limit rows.
     */
    @Query("SELECT * FROM $GEOFENCE_TABLE ORDER BY rowid DESC LIMIT :limit")
    fun loadGeofences(limit: Int): List<GeoFenceEntity>

    @Query("SELECT * FROM $GEOFENCE_TABLE")
    fun loadAllGeofences(): List<GeoFenceEntity>

    /**
     * Compares doubles for exact equality, so only rows whose stored coordinates are bit-for-bit
     * identical match.
     */
    @Query("SELECT * FROM $GEOFENCE_TABLE WHERE $GEOFENCE_LATITUDE = :latitude " +
            "AND $GEOFENCE_LONGITUDE = :longitude")
    fun loadGeofencesAtLocation(latitude: Double, longitude: Double): List<GeoFenceEntity>

    @Query("SELECT COUNT(*) FROM $GEOFENCE_TABLE")
    fun countAllGeofences(): Int

}
