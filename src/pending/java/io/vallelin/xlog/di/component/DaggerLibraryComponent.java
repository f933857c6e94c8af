/*
 * Builds the library's object graph once, in the constructor, and then hands a CrashManager and a
 * LogRepository to XLogger through inject. initialize reads the four modules and the two bound
 * values from the builder and stores one provider per dependency in fields, with each later
 * factory taking earlier fields as arguments. The Context and ConfigSettings feed remote config,
 * the database, preferences and both Retrofit builders. Two separate HTTP stacks feed
 * LogRemoteSource, which joins the DAOs, executor and helpers in LogRepository, which in turn
 * feeds CrashManager. inject only reads these fields and never reassigns them.
 */
package io.vallelin.xlog.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import io.vallelin.xlog.CrashManager;
import io.vallelin.xlog.XLogger;
import io.vallelin.xlog.XLogger_MembersInjector;
import io.vallelin.xlog.config.RemoteConfig;
import io.vallelin.xlog.data.ConfigSettings;
import io.vallelin.xlog.data.Device;
import io.vallelin.xlog.data.LogRepository;
import io.vallelin.xlog.di.module.ExceptionNetworkModule_ProvideLogApiFactory;
import io.vallelin.xlog.di.module.ExceptionNetworkModule_ProvideOkhttpClientFactory;
import io.vallelin.xlog.di.module.ExceptionNetworkModule_ProvideRetrofitBuilderFactory;
import io.vallelin.xlog.di.module.LibraryModule_ProvideBodyInterceptorFactory;
import io.vallelin.xlog.di.module.LibraryModule_ProvideCrashManagerFactory;
import io.vallelin.xlog.di.module.LibraryModule_ProvideDefaultUncaughtExceptionHandlerFactory;
import io.vallelin.xlog.di.module.LibraryModule_ProvideDeviceFactory;
import io.vallelin.xlog.di.module.LibraryModule_ProvideExceptionHelperFactory;
import io.vallelin.xlog.di.module.LibraryModule_ProvideGsonFactory;
import io.vallelin.xlog.di.module.LibraryModule_ProvideGzipInterceptorFactory;
import io.vallelin.xlog.di.module.LibraryModule_ProvideHeaderInterceptorFactory;
import io.vallelin.xlog.di.module.LibraryModule_ProvideLogRemoteSourceFactory;
import io.vallelin.xlog.di.module.LibraryModule_ProvideRemoteConfigFactory;
import io.vallelin.xlog.di.module.LibraryModule_ProvideSchedulerProviderFactory;
import io.vallelin.xlog.di.module.LibraryModule_ProvideSharedPreferencesFactory;
import io.vallelin.xlog.di.module.LibraryModule_ProvideSingleExecutorFactory;
import io.vallelin.xlog.di.module.LibraryModule_ProvideTimeHelperFactory;
import io.vallelin.xlog.di.module.LogNetworkModule_ProvideLogApiFactory;
import io.vallelin.xlog.di.module.LogNetworkModule_ProvideOkhttpClientFactory;
import io.vallelin.xlog.di.module.LogNetworkModule_ProvideRetrofitBuilderFactory;
import io.vallelin.xlog.di.module.PersistenceModule_ProvideDatabaseFactory;
import io.vallelin.xlog.di.module.PersistenceModule_ProvideExceptionLogDaoFactory;
import io.vallelin.xlog.di.module.PersistenceModule_ProvideExceptionsEncoderFactory;
import io.vallelin.xlog.di.module.PersistenceModule_ProvideLogDaoFactory;
import io.vallelin.xlog.di.module.PersistenceModule_ProvideLogRepositoryFactory;
import io.vallelin.xlog.network.GzipRequestInterceptor;
import io.vallelin.xlog.network.LogRemoteSource;
import io.vallelin.xlog.network.exception.ExceptionApi;
import io.vallelin.xlog.network.exception.ObjectEncoder;
import io.vallelin.xlog.network.log.LogApi;
import io.vallelin.xlog.persistence.XLogDb;
import io.vallelin.xlog.persistence.exceptionlog.ExceptionLogDao;
import io.vallelin.xlog.persistence.log.LogDao;
import io.vallelin.xlog.scheduler.BaseSchedulerProvider;

import java.util.concurrent.ExecutorService;

import unnamed.atc;
import unnamed.ate;
import unnamed.bym;

public final class DaggerLibraryComponent implements LibraryComponent {

    private LibraryModule_ProvideGsonFactory provideGsonProvider;

    private LogNetworkModule_ProvideOkhttpClientFactory provideOkhttpClientProvider;

    private LogNetworkModule_ProvideRetrofitBuilderFactory provideRetrofitBuilderProvider;

    /**
     * Provider of the ExceptionApi built by ExceptionNetworkModule; the 2 suffix keeps it apart
     * from provideLogApiProvider, which holds the LogNetworkModule's LogApi.
     */
    private bym<ExceptionApi> provideLogApiProvider2;

    /**
     * Consumed only by the exception-side OkHttp client; the log-side client is built without it.
     */
    private bym<GzipRequestInterceptor> provideGzipInterceptorProvider;

    private bym<Device> provideDeviceProvider;

    private bym<SharedPreferences> provideSharedPreferencesProvider;

    /**
     * Holds the builder's Context, read by remote config, the database, shared preferences and
     * both Retrofit builders.
     */
    private bym<Context> bindContextProvider;

    /**
     * The header interceptor factory is shared by both OkHttp clients, as is
     * provideBodyInterceptorProvider.
     */
    private LibraryModule_ProvideHeaderInterceptorFactory provideHeaderInterceptorProvider;

    private bym<ExceptionLogDao> provideExceptionLogDaoProvider;

    private bym<BaseSchedulerProvider> provideSchedulerProvider;

    private bym<RemoteConfig> provideRemoteConfigProvider;

    /**
     * Kept as a plain factory rather than wrapped; its only consumer is the log repository.
     */
    private LibraryModule_ProvideTimeHelperFactory provideTimeHelperProvider;

    private bym<LogApi> provideLogApiProvider;

    private bym<ObjectEncoder> provideExceptionsEncoderProvider;

    private bym<LogRemoteSource> provideLogRemoteSourceProvider;

    private bym<CrashManager> provideCrashManagerProvider;

    private bym<XLogDb> provideDatabaseProvider;

    private bym<LogDao> provideLogDaoProvider;

    private bym<Thread.UncaughtExceptionHandler> provideDefaultUncaughtExceptionHandlerProvider;

    /**
     * Read both by the CrashManager wiring in initialize and by injectXLogger.
     */
    private bym<LogRepository> provideLogRepositoryProvider;

    private bym<ExecutorService> provideSingleExecutorProvider;

    private bym<ConfigSettings> bindConfigSettingsProvider;

    /**
     * Exception-side client factory; the 2 suffix separates it from the log-side
     * provideOkhttpClientProvider.
     */
    private ExceptionNetworkModule_ProvideOkhttpClientFactory provideOkhttpClientProvider2;

    private ExceptionNetworkModule_ProvideRetrofitBuilderFactory provideRetrofitBuilderProvider2;

    private LibraryModule_ProvideBodyInterceptorFactory provideBodyInterceptorProvider;

    private LibraryModule_ProvideExceptionHelperFactory provideExceptionHelperProvider;

    /**
     * Reached from DaggerLibraryComponent$Builder.build, which has already defaulted the modules
     * and rejected missing bound values, so initialize receives non-null builder fields.
     */
    DaggerLibraryComponent(DaggerLibraryComponent$Builder builder) {
        initialize(builder);
    }

    /**
     * Returns a fresh builder; bindConfigSettings and bindContext must both be called before
     * build, or build throws.
     */
    public static LibraryComponent$Builder builder() {
        return new DaggerLibraryComponent$Builder();
    }

    /**
     * Order matters here: each create call receives the current value of the fields passed to it,
     * so a provider must be assigned before any later line that passes it. Moving a consumer above
     * its dependency would hand that factory a null field.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final DaggerLibraryComponent$Builder builder) {

        // Has no dependency besides the module, but it must be assigned before the CrashManager
        // wiring at the end.
        provideDefaultUncaughtExceptionHandlerProvider =
            atc.a(
                LibraryModule_ProvideDefaultUncaughtExceptionHandlerFactory.create(
                    builder.libraryModule));
        // The two bound values are wrapped with ate.a rather than atc.a and must precede remote
        // config, which takes both.
        this.bindContextProvider = ate.a(builder.bindContext);
        this.bindConfigSettingsProvider = ate.a(builder.bindConfigSettings);
        this.provideRemoteConfigProvider =
            atc.a(
                LibraryModule_ProvideRemoteConfigFactory.create(
                    builder.libraryModule, bindContextProvider, bindConfigSettingsProvider));
        // Left unwrapped like the Gson, header, body and time helper factories; only the log
        // repository takes it.
        this.provideExceptionHelperProvider =
            LibraryModule_ProvideExceptionHelperFactory.create(builder.libraryModule);
        // Gson feeds only the exceptions encoder on the next step.
        this.provideGsonProvider = LibraryModule_ProvideGsonFactory.create(builder.libraryModule);
        this.provideExceptionsEncoderProvider =
            atc.a(
                PersistenceModule_ProvideExceptionsEncoderFactory.create(
                    builder.persistenceModule, provideGsonProvider));
        // Both DAO providers below take this database provider, so it is assigned first.
        this.provideDatabaseProvider =
            atc.a(
                PersistenceModule_ProvideDatabaseFactory.create(
                    builder.persistenceModule, this.bindContextProvider));
        this.provideExceptionLogDaoProvider =
            atc.a(
                PersistenceModule_ProvideExceptionLogDaoFactory.create(
                    builder.persistenceModule, provideDatabaseProvider));

        this.provideLogDaoProvider =
            atc.a(PersistenceModule_ProvideLogDaoFactory.create(builder.persistenceModule,
                provideDatabaseProvider));
        provideSingleExecutorProvider = atc.a(LibraryModule_ProvideSingleExecutorFactory.create(
            builder.libraryModule));

        this.provideSharedPreferencesProvider =
            atc.a(LibraryModule_ProvideSharedPreferencesFactory.create(
                builder.libraryModule, this.bindContextProvider));

        // The header and body interceptors must exist before either OkHttp client factory is
        // created below.
        this.provideHeaderInterceptorProvider =
            LibraryModule_ProvideHeaderInterceptorFactory.create(builder.libraryModule);

        this.provideBodyInterceptorProvider =
            LibraryModule_ProvideBodyInterceptorFactory.create(builder.libraryModule);


        // The log-side client gets header, body and remote config, but no gzip interceptor.
        this.provideOkhttpClientProvider =
            LogNetworkModule_ProvideOkhttpClientFactory.create(
                builder.logNetworkModule,
                provideHeaderInterceptorProvider,
                provideBodyInterceptorProvider,
                provideRemoteConfigProvider
            );

        // Both Retrofit builders take the same Context and remote config; only their module
        // differs.
        this.provideRetrofitBuilderProvider =
            LogNetworkModule_ProvideRetrofitBuilderFactory.create(
                builder.logNetworkModule,
                bindContextProvider,
                provideRemoteConfigProvider
            );

        // Combines the log client and the log Retrofit builder into the LogApi provider.
        this.provideLogApiProvider =
            atc.a(LogNetworkModule_ProvideLogApiFactory.create(
                builder.logNetworkModule,
                provideOkhttpClientProvider,
                provideRetrofitBuilderProvider
            ));

        // Assigned here because the exception-side client on the next step is its only consumer.
        this.provideGzipInterceptorProvider =
            atc.a(LibraryModule_ProvideGzipInterceptorFactory.create(builder.libraryModule));

        // Same three inputs as the log client plus the gzip interceptor.
        this.provideOkhttpClientProvider2 =
            ExceptionNetworkModule_ProvideOkhttpClientFactory.create(
                builder.exceptionNetworkModule,
                provideHeaderInterceptorProvider,
                provideBodyInterceptorProvider,
                provideRemoteConfigProvider,
                provideGzipInterceptorProvider
            );

        this.provideRetrofitBuilderProvider2 =
            ExceptionNetworkModule_ProvideRetrofitBuilderFactory.create(
                builder.exceptionNetworkModule,
                bindContextProvider,
                provideRemoteConfigProvider
            );

        this.provideLogApiProvider2 =
            atc.a(
                ExceptionNetworkModule_ProvideLogApiFactory.create(
                    builder.exceptionNetworkModule,
                    provideOkhttpClientProvider2,
                    provideRetrofitBuilderProvider2
                ));

        // Needs both API providers, so it follows the log API assignment and the exception API
        // assignment.
        this.provideLogRemoteSourceProvider =
            atc.a(LibraryModule_ProvideLogRemoteSourceFactory.create(
                builder.libraryModule,
                provideLogApiProvider,
                provideLogApiProvider2
            ));

        this.provideTimeHelperProvider = LibraryModule_ProvideTimeHelperFactory.create(builder.libraryModule);

        this.provideSchedulerProvider = atc.a(LibraryModule_ProvideSchedulerProviderFactory.create(
            builder.libraryModule));

        this.provideDeviceProvider =
            atc.a(LibraryModule_ProvideDeviceFactory.create(builder.libraryModule));

        // Takes eleven providers besides the module, from exception helper through device; every
        // one is assigned above, which is why this step comes near the end.
        this.provideLogRepositoryProvider =
            atc.a(PersistenceModule_ProvideLogRepositoryFactory.create(
                builder.persistenceModule, provideExceptionHelperProvider, provideExceptionsEncoderProvider,
                provideRemoteConfigProvider, provideExceptionLogDaoProvider, provideLogDaoProvider,
                provideSingleExecutorProvider, provideSharedPreferencesProvider, provideLogRemoteSourceProvider,
                provideTimeHelperProvider, provideSchedulerProvider, provideDeviceProvider));

        // Last step, since it needs the log repository together with the default
        // uncaught-exception handler and remote config.
        this.provideCrashManagerProvider = atc.a(LibraryModule_ProvideCrashManagerFactory
            .create(builder.libraryModule, provideDefaultUncaughtExceptionHandlerProvider, provideRemoteConfigProvider,
                provideLogRepositoryProvider));
    }

    /**
     * Public entry for XLogger; delegates to injectXLogger and discards the returned instance.
     */
    @Override
    public final void inject(XLogger logger) {
        injectXLogger(logger);
    }

    private XLogger injectXLogger(XLogger instance) {
        // Sets the crash manager first, then the log repository, each taken from the providers
        // built in initialize.
        XLogger_MembersInjector.injectCrashManager(instance, provideCrashManagerProvider.get());
        XLogger_MembersInjector.injectLogRepository(instance, provideLogRepositoryProvider.get());
        return instance;
    }
}
