/*
 * Builds the library's shared objects lazily around one process-wide instance: the constructor
 * wires the remote config and exception network module, and the log repository, first built on
 * access, pulls in the executor, preferences, device, database DAO and exception API. Callers go
 * through instance(), which keeps the first module and context.
 */
package io.vallelin.xlog.dependency

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import io.vallelin.xlog.config.RemoteConfig
import io.vallelin.xlog.data.ConfigSettings
import io.vallelin.xlog.data.Device
import io.vallelin.xlog.data.LogRepository
import io.vallelin.xlog.network.exception.GsonObjectEncoder
import io.vallelin.xlog.persistence.XLogDb
import okhttp3.Interceptor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal const val PREFERENCES_KEY = "key:xlog_preferences"

/**
 * Used access creating all major dependencies.
 */
class LibraryModule(val context: Context,
                    val configSettings: ConfigSettings,
                    val remoteConfig: RemoteConfig = RemoteConfig(context, configSettings),
                    val exceptionModule: ExceptionNetworkModule = ExceptionNetworkModule(context, remoteConfig)) {


    /**
     * One worker thread, so tasks handed to the repository run one at a time in submission order.
     */
    val singleExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }


    val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE)
    }


    val device: Device by lazy {
        // Build.VERSION.RELEASE falls back to the text None Available when it is null.
        Device(Build.VERSION.SDK_INT, Build.DEVICE, Build.MODEL,
                Build.MANUFACTURER, Build.VERSION.RELEASE ?: "None Available")
    }


    val gzipInterceptor: Interceptor by lazy {
        // Read once from the constructor's settings; settings passed to later instance() calls
        // don't change it.
        configSettings.gzipInterceptor
    }


    val logRepository: LogRepository by lazy {
        LogRepository(provideExceptionHelper(), GsonObjectEncoder, remoteConfig,
                XLogDb.instance(context).exceptionLogDao(),
                exceptionModule.exceptionApi, singleExecutor, sharedPreferences,
                provideTimeHelper(), device)
    }


    companion object {
        /**
         * Volatile so a thread that sees a non-null value outside the lock also sees the finished
         * module; the field holds on to the first caller's context.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        @Volatile
        var INSTANCE: LibraryModule? = null


        @JvmStatic
        @Synchronized fun instance(context: Context,
                                   settings: ConfigSettings): LibraryModule {
            if (INSTANCE == null) {
                synchronized(LibraryModule::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = LibraryModule(context, settings)
                    }
                }
            }
            // Later settings reach the repository through the shared remote config.
            return INSTANCE!!.also { it.remoteConfig.configSettings = settings }
        }

    }

}
