/*
 * Joins the two remote APIs into one LogRemoteSource. On each get() it resolves a LogApi and an
 * ExceptionApi through providers and passes them to LibraryModule.provideLogRemoteSource. The
 * ExceptionApi comes from the ExceptionNetworkModule chain, so one get() here can in turn build a
 * Retrofit builder and an OkHttpClient.
 */
package io.vallelin.xlog.di.module;

import io.vallelin.xlog.network.LogRemoteSource;
import io.vallelin.xlog.network.exception.ExceptionApi;
import io.vallelin.xlog.network.log.LogApi;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider;

public final class LibraryModule_ProvideLogRemoteSourceFactory
    implements Factory<LogRemoteSource> {
  private final LibraryModule module;

  private final Provider<LogApi> logApiProvider;

  /**
   * Resolving this provider can start the whole ExceptionApi chain: interceptors and RemoteConfig
   * feed the client, and Context and RemoteConfig feed the builder.
   */
  private final Provider<ExceptionApi> exceptionApiProvider;

  public LibraryModule_ProvideLogRemoteSourceFactory(
      LibraryModule module,
      Provider<LogApi> logApiProvider,
      Provider<ExceptionApi> exceptionApiProvider) {
    this.module = module;
    this.logApiProvider = logApiProvider;
    this.exceptionApiProvider = exceptionApiProvider;
  }

  @Override
  public LogRemoteSource get() {
    return provideInstance(module, logApiProvider, exceptionApiProvider);
  }

  public static LogRemoteSource provideInstance(
      LibraryModule module,
      Provider<LogApi> logApiProvider,
      Provider<ExceptionApi> exceptionApiProvider) {
    // LogApi is resolved before ExceptionApi, so a failure in the LogApi provider stops the call
    // before the exception network stack is touched.
    return proxyProvideLogRemoteSource(module, logApiProvider.get(), exceptionApiProvider.get());
  }

  public static LibraryModule_ProvideLogRemoteSourceFactory create(
      LibraryModule module,
      Provider<LogApi> logApiProvider,
      Provider<ExceptionApi> exceptionApiProvider) {
    return new LibraryModule_ProvideLogRemoteSourceFactory(
        module, logApiProvider, exceptionApiProvider);
  }

  public static LogRemoteSource proxyProvideLogRemoteSource(
      LibraryModule instance, LogApi logApi, ExceptionApi exceptionApi) {
    // A null LogRemoteSource from the module is reported through Preconditions.checkNotNull with
    // its fixed message.
    return Preconditions.checkNotNull(
        instance.provideLogRemoteSource(logApi, exceptionApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
