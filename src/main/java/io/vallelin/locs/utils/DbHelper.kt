package io.vallelin.locs.utils

import android.content.Context
import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.persistence.AppDatabase

/**
 * Singleton helper for retrieving database instance
 *
 */
object DbHelper {

    /**
     * Reference to [AppDatabase]
     */
    @Volatile internal var INSTANCE: AppDatabase? = null

    /**
     * Forcefully creates the persistent db and stores it in [INSTANCE].
     *
     * @param context [Context]
     */
    fun forceInitialize(context: Context) {
        synchronized(this) {
            // Replaces INSTANCE unconditionally, even if one was already set.
            INSTANCE = AppDatabase.getInstance(context)
        }
    }

    /**
     * Returns [INSTANCE] or initializes in a thread-safe manner
     *
     * @param context
     * @return [AppDatabase]
     */
    fun getInstance(context: Context = ContextProvider.applicationContext): AppDatabase {
        synchronized(this) {

            var instance = INSTANCE

            if (instance == null) {
                // Re-entering the monitor already held by the outer block does not block, since
                // JVM monitors are reentrant.
                synchronized(this) {
                    instance = INSTANCE
                    if (instance == null) {
                        instance = initialize(context)
                    }
                }
            }

            // Non-null at this point: either INSTANCE was already set or initialize just returned
            // a database and stored it.
            return instance!!
        }
    }

    /**
     * Initializes [INSTANCE] in thread-safe manner
     *
     * @param context
     * @param appDatabase
     * @return [AppDatabase]
     */
    fun initialize(context: Context, appDatabase: AppDatabase? = null): AppDatabase {
        synchronized(this) {
            // A supplied appDatabase takes precedence and overwrites any existing INSTANCE.
            val database = appDatabase ?: AppDatabase.getInstance(context)
            INSTANCE = database
            return database
        }
    }
}
