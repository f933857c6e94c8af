/*
 * Supplies the AppDatabase singleton from DbHelper and, when constructed, deletes work reports
 * older than seven days.
 */
package io.vallelin.locs.finder.db

import android.content.Context
import io.vallelin.locs.common.utils.SafeActionUtils
import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.finder.IEntity
import io.vallelin.locs.utils.DbHelper
import io.vallelin.persistence.AppDatabase
import java.util.concurrent.TimeUnit

internal class DatabaseEntity(context: Context): IEntity {

    /**
     * ContextProvider is set up before dbCleanup because get() reads
     * ContextProvider.applicationContext.
     */
    init {
        DbHelper.getInstance(context)
        ContextProvider.initIfNeeded(context)
        dbCleanup()
    }

    /**
     * Deletes work reports older than seven days.
     */
    fun dbCleanup() {
        SafeActionUtils.tryCatchThrowable {
            // Seven days is 604,800,000 ms, so a run at time T removes reports with timestamps
            // before T minus that amount.
            val sevenDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7)
            get().workReportDao().deleteWorkReportsOlderThan(sevenDaysAgo)
        }
    }

    override fun get(): AppDatabase {
        return DbHelper.getInstance(ContextProvider.applicationContext)
    }

}
