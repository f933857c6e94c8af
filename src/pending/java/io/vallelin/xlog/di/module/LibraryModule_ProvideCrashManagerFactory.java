/*
 * Assembles a CrashManager from an UncaughtExceptionHandler, a RemoteConfig and a LogRepository,
 * each resolved through a provider when get() runs. The handler comes from the default-handler
 * factory, which does not reject null. Null checking is applied only to the CrashManager returned
 * by LibraryModule.provideCrashManager.
 */
package io.vallelin.xlog.di.module;

import io.vallelin.xlog.CrashManager;
import io.vallelin.xlog.config.RemoteConfig;
import io.vallelin.xlog.data.LogRepository;

import java.lang.Thread.UncaughtExceptionHandler;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider;

public final class LibraryModule_ProvideCrashManagerFactory implements Factory<CrashManager> {
  private final LibraryModule module;

  /**
   * Unlike the other providers here, this one's source does not reject null, so
   * provideCrashManager can receive a null handler.
   */
  private final Provider<UncaughtExceptionHandler> uncaughtExceptionHandlerProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public LibraryModule_ProvideCrashManagerFactory(
      LibraryModule module,
      Provider<UncaughtExceptionHandler> uncaughtExceptionHandlerProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.module = module;
    this.uncaughtExceptionHandlerProvider = uncaughtExceptionHandlerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public CrashManager get() {
    return provideInstance(
        module, uncaughtExceptionHandlerProvider, remoteConfigProvider, logRepositoryProvider);
  }

  public static CrashManager provideInstance(
      LibraryModule module,
      Provider<UncaughtExceptionHandler> uncaughtExceptionHandlerProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<LogRepository> logRepositoryProvider) {
    // Dependencies resolve in argument order: handler, remote config, then repository. Because
    // they are read here rather than at construction, each get() sees whatever those providers
    // return at that moment.
    return proxyProvideCrashManager(
        module,
        uncaughtExceptionHandlerProvider.get(),
        remoteConfigProvider.get(),
        logRepositoryProvider.get());
  }

  public static LibraryModule_ProvideCrashManagerFactory create(
      LibraryModule module,
      Provider<UncaughtExceptionHandler> uncaughtExceptionHandlerProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new LibraryModule_ProvideCrashManagerFactory(
        module, uncaughtExceptionHandlerProvider, remoteConfigProvider, logRepositoryProvider);
  }

  public static CrashManager proxyProvideCrashManager(
      LibraryModule instance,
      UncaughtExceptionHandler uncaughtExceptionHandler,
      RemoteConfig remoteConfig,
      LogRepository logRepository) {
    // A null CrashManager from the module is reported through Preconditions.checkNotNull with its
    // fixed message instead of being returned.
    return Preconditions.checkNotNull(
        instance.provideCrashManager(uncaughtExceptionHandler, remoteConfig, logRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
