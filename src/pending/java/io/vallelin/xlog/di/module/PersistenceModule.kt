package io.vallelin.xlog.di.module

import android.arch.persistence.room.Room
import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import io.vallelin.xlog.config.RemoteConfig
import io.vallelin.xlog.data.Device
import io.vallelin.xlog.data.LogRepository
import io.vallelin.xlog.network.LogRemoteSource
import io.vallelin.xlog.network.exception.ObjectEncoder
import io.vallelin.xlog.persistence.XLogDb
import io.vallelin.xlog.persistence.exceptionlog.ExceptionLogDao
import io.vallelin.xlog.persistence.log.LogDao
import io.vallelin.xlog.scheduler.BaseSchedulerProvider
import io.vallelin.xlog.utils.ExceptionHelper
import io.vallelin.xlog.utils.TimeHelper
import java.util.concurrent.ExecutorService

@Module
class PersistenceModule {

    private var db: XLogDb? = null

    /**
     * Built once per module instance and shared by every injection. On a schema version change
     * with no migration, Room drops and recreates the tables, and stored logs are lost.
     */
    @Provides()
    @Synchronized
    fun provideDatabase(context: Context): XLogDb =
            db ?: Room.databaseBuilder(context, XLogDb::class.java, "xlog-db")
                    .fallbackToDestructiveMigration()
                    .build().also { db = it }

    @Provides()
    fun provideExceptionLogDao(db: XLogDb): ExceptionLogDao =
            db.exceptionLogDao()

    @Provides()
    fun provideLogDao(db: XLogDb): LogDao =
            db.logDao()

    @Provides
    fun provideExceptionsEncoder(gson: Gson): ObjectEncoder =
            // Provide encoded objects
            object: ObjectEncoder {
                // Base64.DEFAULT wraps lines at 76 characters and appends a trailing newline, so
                // the encoded output contains '\n' characters.
                override fun encode(input: Any): String =
                        Base64.encodeToString(gson.toJson(input).toByteArray(Charsets.UTF_8), Base64.DEFAULT)
            }

    /**
     * Every dependency here is unscoped except the scheduler provider. Each repository therefore
     * gets its own DAOs and executor, over the shared database.
     */
    @Provides
    fun provideLogRepository(exceptionHelper: ExceptionHelper,
                             exceptionsEncoder: ObjectEncoder,
                             remoteConfig: RemoteConfig,
                             exceptionLogDao: ExceptionLogDao,
                             logDao: LogDao,
                             executor: ExecutorService,
                             sharedPreferences: SharedPreferences,
                             logRemoteSource: LogRemoteSource,
                             timeHelper: TimeHelper,
                             schedulerProvider: BaseSchedulerProvider,
                             device: Device): LogRepository =
            LogRepository(exceptionHelper, exceptionsEncoder, remoteConfig, exceptionLogDao,
                    logDao, executor, sharedPreferences, logRemoteSource, timeHelper, schedulerProvider, device)

}
