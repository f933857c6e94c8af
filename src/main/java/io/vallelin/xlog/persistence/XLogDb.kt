package io.vallelin.xlog.persistence

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import io.vallelin.xlog.persistence.exceptionlog.ExceptionLogDao

/**
 * The xlog database (table exception_log); its schema and version are in XLogDb_Impl.
 */
abstract class XLogDb : RoomDatabase() {

    abstract fun exceptionLogDao(): ExceptionLogDao

    companion object {
        const val DB_NAME = "xlog-db"

        @JvmField
        @Volatile
        var INSTANCE: XLogDb? = null

        @JvmStatic
        fun instance(context: Context): XLogDb = INSTANCE ?: synchronized(this) {
            INSTANCE ?: Room.databaseBuilder(context.applicationContext, XLogDb::class.java, DB_NAME)
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
        }
    }
}
