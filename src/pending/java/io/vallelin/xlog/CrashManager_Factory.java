/*
 * Assembles CrashManager objects from a LogRepository, a RemoteConfig and a
 * Thread.UncaughtExceptionHandler. Each get() asks the three providers for values in that order
 * and hands them to a new CrashManager. create builds the factory, and newCrashManager bypasses
 * providers.
 */
package io.vallelin.xlog;

import io.vallelin.xlog.config.RemoteConfig;
import io.vallelin.xlog.data.LogRepository;

import java.lang.Thread.UncaughtExceptionHandler;

import unnamed.Factory;
import unnamed.Provider;

public final class CrashManager_Factory implements Factory<CrashManager> {
  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  /**
   * Supplies whatever UncaughtExceptionHandler the graph binds, and the factory passes it
   * unchanged as the third constructor argument.
   */
  private final Provider<UncaughtExceptionHandler> currentExceptionHandlerProvider;

  public CrashManager_Factory(
      Provider<LogRepository> logRepositoryProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<UncaughtExceptionHandler> currentExceptionHandlerProvider) {
    this.logRepositoryProvider = logRepositoryProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.currentExceptionHandlerProvider = currentExceptionHandlerProvider;
  }

  @Override
  public CrashManager get() {
    // Providers are resolved at this point rather than in the constructor, so the value each
    // provider yields at request time is the one used. If an earlier provider throws, the later
    // ones are not called.
    return provideInstance(
        logRepositoryProvider, remoteConfigProvider, currentExceptionHandlerProvider);
  }

  public static CrashManager provideInstance(
      Provider<LogRepository> logRepositoryProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<UncaughtExceptionHandler> currentExceptionHandlerProvider) {
    return new CrashManager(
        logRepositoryProvider.get(),
        remoteConfigProvider.get(),
        currentExceptionHandlerProvider.get());
  }

  public static CrashManager_Factory create(
      Provider<LogRepository> logRepositoryProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<UncaughtExceptionHandler> currentExceptionHandlerProvider) {
    return new CrashManager_Factory(
        logRepositoryProvider, remoteConfigProvider, currentExceptionHandlerProvider);
  }

  public static CrashManager newCrashManager(
      LogRepository logRepository,
      RemoteConfig remoteConfig,
      UncaughtExceptionHandler currentExceptionHandler) {
    // No lookups happen here, and the CrashManager receives exactly the handler the caller passes.
    return new CrashManager(logRepository, remoteConfig, currentExceptionHandler);
  }
}
