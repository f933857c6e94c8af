/*
 * Supplies the library's helpers, remote config, crash manager, executor, preferences, device
 * data, scheduler provider, HTTP logging and gzip interceptors, and the remote log source. Only
 * the scheduler provider is @Singleton, so each injection of any other type builds a new instance.
 * The two HttpLoggingInterceptor providers are told apart by the @Header and @Body qualifiers,
 * which both network modules request by name.
 */
package io.vallelin.xlog.di.module

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import io.vallelin.xlog.CrashManager
import io.vallelin.xlog.config.RemoteConfig
import io.vallelin.xlog.data.ConfigSettings
import io.vallelin.xlog.data.Device
import io.vallelin.xlog.data.LogRepository
import io.vallelin.xlog.di.annotation.Body
import io.vallelin.xlog.di.annotation.Header
import io.vallelin.xlog.network.GzipRequestInterceptor
import io.vallelin.xlog.network.LogRemoteSource
import io.vallelin.xlog.network.exception.ExceptionApi
import io.vallelin.xlog.network.log.LogApi
import io.vallelin.xlog.scheduler.BaseSchedulerProvider
import io.vallelin.xlog.scheduler.SchedulerProvider
import io.vallelin.xlog.utils.ExceptionHelper
import io.vallelin.xlog.utils.TimeHelper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Singleton
import okhttp3.logging.HttpLoggingInterceptor

@Module
class LibraryModule {

    /**
     * A new Gson per injection; PersistenceModule's encoder uses it to turn objects into JSON.
     */
    @Provides
    fun provideGson(): Gson = Gson()


    /*
     * Provide library helpers
     * __________________________________________________________________________
     */


    @Provides
    fun provideTimeHelper(): TimeHelper = TimeHelper()

    @Provides
    fun provideExceptionHelper(): ExceptionHelper = ExceptionHelper()

    /**
     * Pairs the bound Context and ConfigSettings; both must be bound on the component builder.
     */
    @Provides
    fun provideRemoteConfig(context: Context, configSettings: ConfigSettings): RemoteConfig =
            RemoteConfig(context, configSettings)

    /**
     * Returns whatever default handler is installed when the injection happens, or null when none
     * is set, so the type is nullable.
     */
    @Provides
    fun provideDefaultUncaughtExceptionHandler(): Thread.UncaughtExceptionHandler? =
            Thread.getDefaultUncaughtExceptionHandler()

    /**
     * The constructor takes the repository first, not in parameter order.
     */
    @Provides
    fun provideCrashManager(defaultUncaughtExceptionHandler: Thread.UncaughtExceptionHandler?,
                            remoteConfig: RemoteConfig,
                            logRepository: LogRepository): CrashManager =
            CrashManager(logRepository, remoteConfig, defaultUncaughtExceptionHandler)

    /**
     * Each injection creates its own single-thread executor, so tasks given to one instance run
     * one at a time in submission order.
     */
    @Provides
    fun provideSingleExecutor(): ExecutorService =
            Executors.newSingleThreadExecutor()

    /**
     * MODE_PRIVATE keeps the file readable only by the host app's uid.
     */
    @Provides
    fun provideSharedPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences("key:xlog_preferences", Context.MODE_PRIVATE)

    /**
     * Build.VERSION.RELEASE falls back to "None Available" when it is null.
     */
    @Provides
    fun provideDevice(): Device =
            Device(
                    Build.VERSION.SDK_INT,
                    Build.DEVICE,
                    Build.MODEL,
                    Build.MANUFACTURER,
                    Build.VERSION.RELEASE ?: "None Available"
            )

    // Provide baseSchedulerProvider that will be injected into other classes
    @Provides
    @Singleton
    fun provideSchedulerProvider(): BaseSchedulerProvider = SchedulerProvider()


    /*
     * Network interceptors
     * __________________________________________________________________________
     */


    // Provide httpLoggingInterceptor that will be injected into Okhttp Interceptors.
    // Annotated with Header Qualifier so another HttpLoggingInterceptor can be injected
    // side by side to the Body Qualifier
    @Header
    @Provides
    fun provideHeaderInterceptor(): HttpLoggingInterceptor {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // NONE lets requests pass through with no output; raising the level turns on header
        // logging.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        return httpLoggingInterceptor
    }

    // Provide httpLoggingInterceptor that will be injected into Okhttp Interceptors.
    // Annotated with Body Qualifier so another HttpLoggingInterceptor can be injected
    // side by side to the Header Qualifier
    @Body
    @Provides
    fun provideBodyInterceptor(): HttpLoggingInterceptor {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // Set to NONE as well, so request and response bodies are not logged.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        return httpLoggingInterceptor
    }

    /**
     * Unscoped, so each exception client gets its own instance.
     */
    @Provides
    fun provideGzipInterceptor(): GzipRequestInterceptor = GzipRequestInterceptor()


    /*
     * Provide data sources dependencies
     * __________________________________________________________________________
     */


    @Provides
    fun provideLogRemoteSource(logApi: LogApi, exceptionApi: ExceptionApi): LogRemoteSource =
            LogRemoteSource(exceptionApi, logApi)


}
