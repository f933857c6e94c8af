package io.vallelin.persistence.db.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import io.vallelin.persistence.db.converters.IntTypeConverters
import io.vallelin.persistence.db.entity.GeoFenceEntity

class GeofenceDao_Impl(private val db: RoomDatabase) : GeofenceDao {

    private fun write(sql: String, vararg args: Any?) {
        db.assertNotMainThread()
        db.openHelper.writableDatabase.execSQL(sql, args)
    }

    private fun load(sql: String, vararg args: Any?): List<GeoFenceEntity> = db.query(sql, args).use { c ->
        generateSequence { if (c.moveToNext()) c.toGeofence() else null }.toList()
    }

    private fun GeoFenceEntity.values() = arrayOf(requestId, IntTypeConverters.listToString(transitions), lat, lng,
            radius, notificationResponsiveness, expirationDuration, loiteringDelay)

    override fun insert(location: GeoFenceEntity) = write("INSERT OR REPLACE INTO `geofence` (`requestId`,`transitions`," +
            "`lat`,`lng`,`radius`,`notificationResponsiveness`,`expirationDuration`,`loiteringDelay`) VALUES (?,?,?,?,?,?,?,?)",
            *location.values())

    override fun insertAll(geofences: List<GeoFenceEntity>) = db.runInTransaction { geofences.forEach(::insert) }

    override fun update(location: GeoFenceEntity) = write("UPDATE OR ABORT `geofence` SET `requestId` = ?,`transitions` = ?," +
            "`lat` = ?,`lng` = ?,`radius` = ?,`notificationResponsiveness` = ?,`expirationDuration` = ?,`loiteringDelay` = ? " +
            "WHERE `requestId` = ?", *location.values(), location.requestId)

    override fun updateAll(geofences: List<GeoFenceEntity>) = db.runInTransaction { geofences.forEach(::update) }

    override fun delete(geofence: GeoFenceEntity) = write("DELETE FROM `geofence` WHERE `requestId` = ?", geofence.requestId)

    override fun deleteAll(data: List<GeoFenceEntity>) = db.runInTransaction { data.forEach(::delete) }

    override fun loadGeofenceForRequestId(requestId: String): GeoFenceEntity? =
            load("SELECT * FROM geofence WHERE requestId = ? LIMIT 1", requestId).firstOrNull()

    override fun deleteAllRowsInTable() = write("DELETE FROM geofence")

    override fun loadGeofences(limit: Int): List<GeoFenceEntity> = load("SELECT * FROM geofence ORDER BY rowid DESC LIMIT ?", limit)

    override fun loadAllGeofences(): List<GeoFenceEntity> = load("SELECT * FROM geofence")

    override fun loadGeofencesAtLocation(latitude: Double, longitude: Double): List<GeoFenceEntity> =
            load("SELECT * FROM geofence WHERE lat = ? AND lng = ?", latitude, longitude)

    override fun countAllGeofences(): Int = db.query("SELECT COUNT(*) FROM geofence", null).use { if (it.moveToFirst()) it.getInt(0) else 0 }

    private fun Cursor.toGeofence() = GeoFenceEntity(getString(getColumnIndexOrThrow("requestId")),
            IntTypeConverters.stringToList(getString(getColumnIndexOrThrow("transitions"))),
            getDouble(getColumnIndexOrThrow("lat")), getDouble(getColumnIndexOrThrow("lng")),
            getFloat(getColumnIndexOrThrow("radius")), getInt(getColumnIndexOrThrow("notificationResponsiveness")),
            getLong(getColumnIndexOrThrow("expirationDuration")), getInt(getColumnIndexOrThrow("loiteringDelay")))
}
