package io.vallelin.persistence

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import io.vallelin.persistence.db.dao.ActivityRecognitionDao
import io.vallelin.persistence.db.dao.ActivityTransitionDao
import io.vallelin.persistence.db.dao.ApiCallDao
import io.vallelin.persistence.db.dao.ApiCallDao_Impl
import io.vallelin.persistence.db.dao.BCaptureDao
import io.vallelin.persistence.db.dao.BatchDao
import io.vallelin.persistence.db.dao.BcnKnownDao
import io.vallelin.persistence.db.dao.GeofenceDao
import io.vallelin.persistence.db.dao.GeofenceDao_Impl
import io.vallelin.persistence.db.dao.LocXDao
import io.vallelin.persistence.db.dao.LocXDao_Impl
import io.vallelin.persistence.db.dao.SignalDao
import io.vallelin.persistence.db.dao.VisualLocXDao
import io.vallelin.persistence.db.dao.WorkReportDao
import io.vallelin.persistence.db.dao.WorkReportDao_Impl
import io.vallelin.persistence.db.dao.XTechSignalDao

/**
 * AppDatabase in the form Room generates: the tables of the DAOs the SDK queries (work_report,
 * apicall, geofence, locx).
 */
class AppDatabase_Impl : AppDatabase() {

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val openHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(VERSION) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `work_report` (`time` INTEGER NOT NULL, `tag` TEXT NOT NULL, " +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `duration_millis` INTEGER NOT NULL, " +
                        "`day_month_year` TEXT NOT NULL, `total_sent` INTEGER NOT NULL)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `apicall` (`endpoint` TEXT NOT NULL, `time` INTEGER NOT NULL, " +
                        "`metered_bytes` INTEGER NOT NULL, `unmetered_bytes` INTEGER NOT NULL, `day_month_year` TEXT NOT NULL, " +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `geofence` (`requestId` TEXT NOT NULL, `transitions` TEXT NOT NULL, " +
                        "`lat` REAL NOT NULL, `lng` REAL NOT NULL, `radius` REAL NOT NULL, `notificationResponsiveness` INTEGER NOT NULL, " +
                        "`expirationDuration` INTEGER NOT NULL, `loiteringDelay` INTEGER NOT NULL, PRIMARY KEY(`requestId`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `locx` (`createdAt` INTEGER NOT NULL, `day_month_year` TEXT NOT NULL, " +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `alt` REAL NOT NULL, " +
                        "`horz_acc` REAL NOT NULL, `vert_acc` REAL NOT NULL, `hdng` REAL NOT NULL, `speed` REAL NOT NULL, " +
                        "`loc_at` INTEGER NOT NULL, `capt_at` INTEGER NOT NULL, `net` TEXT NOT NULL, `bat` INTEGER NOT NULL, " +
                        "`source` TEXT NOT NULL, `bgrnd` INTEGER NOT NULL, `ipv4` TEXT NOT NULL, `ipv6` TEXT NOT NULL, " +
                        "`provider` TEXT NOT NULL, `wifi_ssid` TEXT NOT NULL, `wifi_bssid` TEXT NOT NULL, `nstat` INTEGER NOT NULL, " +
                        "`fix` TEXT NOT NULL, `age` INTEGER NOT NULL, `all_tech_signals_sent` INTEGER NOT NULL, " +
                        "`tech_signals_gzipped` TEXT NOT NULL, `tech_signals` TEXT NOT NULL, `tech_signals_count` INTEGER NOT NULL)")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                tables.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, IDENTITY_HASH)
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(openHelper).build())
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, *tables)

    override fun clearAllTables() {
        assertNotMainThread()
        runInTransaction { tables.forEach { openHelper.writableDatabase.execSQL("DELETE FROM `$it`") } }
    }

    private val workReportDao by lazy { WorkReportDao_Impl(this) }
    private val apiCallDao by lazy { ApiCallDao_Impl(this) }
    private val geofenceDao by lazy { GeofenceDao_Impl(this) }
    private val locXDao by lazy { LocXDao_Impl(this) }

    override fun workReportDao(): WorkReportDao = workReportDao
    override fun apiCallDao(): ApiCallDao = apiCallDao
    override fun geofenceDao(): GeofenceDao = geofenceDao
    override fun signalDao(): SignalDao = object : SignalDao {}
    override fun xTechSignalDao(): XTechSignalDao = object : XTechSignalDao {}
    override fun activityTransitionDao(): ActivityTransitionDao = object : ActivityTransitionDao {}
    override fun activityRecognitionDao(): ActivityRecognitionDao = object : ActivityRecognitionDao {}
    override fun locXDao(): LocXDao = locXDao
    override fun visualLocXDao(): VisualLocXDao = object : VisualLocXDao {}
    override fun bcnKnownDao(): BcnKnownDao = object : BcnKnownDao {}
    override fun batchDao(): BatchDao = object : BatchDao {}
    override fun bCaptureDao(): BCaptureDao = object : BCaptureDao {}

    private companion object {
        const val VERSION = 1
        const val IDENTITY_HASH = "4f9c6a0a1d2e4b7c8e3f5a6b7c8d9e01"
        val tables = arrayOf("work_report", "apicall", "geofence", "locx")
    }
}
