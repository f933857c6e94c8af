/*
 * Defines the Room database as an abstract class with one accessor per DAO, and hands out a single
 * lazily built instance through getInstance. Every caller shares that instance, and the first call
 * builds it with the current DATABASE_NAME and a destructive migration fallback.
 */
package io.vallelin.persistence

import android.content.Context

import io.vallelin.persistence.db.dao.ActivityRecognitionDao
import io.vallelin.persistence.db.dao.ActivityTransitionDao
import io.vallelin.persistence.db.dao.ApiCallDao
import io.vallelin.persistence.db.dao.BCaptureDao
import io.vallelin.persistence.db.dao.BatchDao
import io.vallelin.persistence.db.dao.BcnKnownDao
import io.vallelin.persistence.db.dao.GeofenceDao
import io.vallelin.persistence.db.dao.LocXDao
import io.vallelin.persistence.db.dao.SignalDao
import io.vallelin.persistence.db.dao.VisualLocXDao
import io.vallelin.persistence.db.dao.WorkReportDao
import io.vallelin.persistence.db.dao.XTechSignalDao

import androidx.room.Room
import androidx.room.RoomDatabase

abstract class AppDatabase : RoomDatabase() {
    abstract fun signalDao(): SignalDao
    abstract fun xTechSignalDao(): XTechSignalDao
    abstract fun activityTransitionDao(): ActivityTransitionDao
    abstract fun activityRecognitionDao(): ActivityRecognitionDao
    abstract fun locXDao(): LocXDao
    abstract fun visualLocXDao(): VisualLocXDao
    abstract fun bcnKnownDao(): BcnKnownDao
    abstract fun apiCallDao(): ApiCallDao
    abstract fun workReportDao(): WorkReportDao
    abstract fun batchDao(): BatchDao
    abstract fun bCaptureDao(): BCaptureDao
    abstract fun geofenceDao(): GeofenceDao

    companion object {

        /**
         * Volatile so a thread that skips the lock still sees the instance another thread has
         * fully published.
         */
        @Volatile
        private var sInstance: AppDatabase? = null

        /**
         * Read only when the instance is first built, so changing it after the first getInstance
         * call has no effect.
         */
        var DATABASE_NAME = "basic-x-db"

        @JvmStatic
        fun getInstance(context: Context): AppDatabase {
            // double-checked locking so the database is built only once
            if (sInstance == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building a database.
                synchronized(AppDatabase::class.java) {
                    if (sInstance == null) {
                        // The application context keeps the long-lived singleton from holding on
                        // to the caller's context.
                        val builder = Room.databaseBuilder(context.applicationContext,
                            AppDatabase::class.java, DATABASE_NAME)
                        // When no migration path exists between schema versions, Room drops and
                        // recreates the tables, so stored data is lost.
                        builder.fallbackToDestructiveMigration()
                        sInstance = builder.build()
                    }
                }
            }
            return sInstance as AppDatabase
        }
    }
}
