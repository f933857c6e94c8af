/*
 * Holds one database provider and one network provider for the whole process and hands out
 * AppDatabase and NetworkService through synchronized getters that cast each provider's get()
 * result. init must run first: it stores both providers, sets up the logger, flushes any pending
 * exception log, marks initialized and runs the caller's action. initIfNeeded calls init only
 * while initialized is false.
 */
package io.vallelin.locs.finder

import android.content.Context
import io.vallelin.locs.common.utils.XLoggerHelper
import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.finder.db.DatabaseEntity
import io.vallelin.locs.finder.network.NetworkEntity
import io.vallelin.locs.utils.JobSchedulerHelper
import io.vallelin.locs.utils.MainConfigUtil
import io.vallelin.networkmodule.NetworkService
import io.vallelin.persistence.AppDatabase
import io.vallelin.xlog.XLogger

internal object EntityFinder {

    /**
     * Both are assigned only in init, so reading either one before init runs, including through
     * the getters below, throws UninitializedPropertyAccessException.
     */
    lateinit var databaseEntity: IEntity
    lateinit var networkEntity: IEntity


    @JvmStatic
    val appDatabase: AppDatabase
        get() = synchronized(EntityFinder::class.java) {
            databaseEntity.get() as AppDatabase
        }

    @JvmStatic
    val networkService: NetworkService
        get() = synchronized(EntityFinder::class.java) {
            networkEntity.get() as NetworkService
        }

    @Volatile var initialized = false

    /**
     * Default arguments are evaluated before the synchronized block, so building the default
     * providers runs their setup work outside the lock.
     */
    @JvmStatic
    fun init(context: Context,
             databaseEntity: DatabaseEntity = DatabaseEntity(context),
             networkEntity: NetworkEntity = NetworkEntity(context),
             actionAfterInit: () -> Unit = {}): EntityFinder {

        return synchronized(EntityFinder::class.java) {
            ContextProvider.initIfNeeded(context)

            this.databaseEntity = databaseEntity
            this.networkEntity = networkEntity

            XLoggerHelper.ensureInitialization(context.applicationContext,
                MainConfigUtil.provideXLoggerSettings(context))
                .also(::insertExceptionLog)

            initialized = true

            actionAfterInit()
            this
        }
    }

    fun initIfNeeded(context: Context) {
        synchronized(this) {
            ContextProvider.initIfNeeded(context)
            if (!initialized) init(context)
        }
    }

    /**
     * Inserts the exception log found in [JobSchedulerHelper.exceptionLogToInsert]
     * into the log database, if there is one, and then clears it.
     *
     * @param logger the logger whose repository receives the entry.
     */
    fun insertExceptionLog(logger: XLogger) {
        // The pending entry is cleared even when the logger has no repository or DAO, so in that
        // case it is dropped rather than kept.
        JobSchedulerHelper.exceptionLogToInsert?.also { entity ->
            logger.logRepository?.exceptionDao?.insert(entity)
        }
        JobSchedulerHelper.exceptionLogToInsert = null
    }

}
