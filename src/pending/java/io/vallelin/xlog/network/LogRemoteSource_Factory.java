/*
 * Builds LogRemoteSource objects from two providers, one for ExceptionApi and one for LogApi.
 * get() passes the stored providers to provideInstance(), which pulls a value from each and hands
 * both to the constructor, so every get() asks both providers again. newLogRemoteSource() skips
 * the providers for callers that already hold both APIs.
 */
package io.vallelin.xlog.network;

import io.vallelin.xlog.network.exception.ExceptionApi;
import io.vallelin.xlog.network.log.LogApi;

import unnamed.Factory;
import unnamed.Provider;

public final class LogRemoteSource_Factory implements Factory<LogRemoteSource> {
  private final Provider<ExceptionApi> exceptionApiProvider;

  private final Provider<LogApi> logApiProvider;

  public LogRemoteSource_Factory(
      Provider<ExceptionApi> exceptionApiProvider, Provider<LogApi> logApiProvider) {
    this.exceptionApiProvider = exceptionApiProvider;
    this.logApiProvider = logApiProvider;
  }

  @Override
  public final LogRemoteSource get() {
    return provideInstance(exceptionApiProvider, logApiProvider);
  }

  public static LogRemoteSource provideInstance(
      Provider<ExceptionApi> exceptionApiProvider, Provider<LogApi> logApiProvider) {
    // The exception API is fetched before the log API, matching the constructor's argument order.
    return new LogRemoteSource(exceptionApiProvider.get(), logApiProvider.get());
  }

  public static LogRemoteSource_Factory create(
      Provider<ExceptionApi> exceptionApiProvider, Provider<LogApi> logApiProvider) {
    return new LogRemoteSource_Factory(exceptionApiProvider, logApiProvider);
  }

  /** Proxies {@link LogRemoteSource#LogRemoteSource(ExceptionApi, LogApi)}. */
  public static LogRemoteSource newLogRemoteSource(ExceptionApi exceptionApi, LogApi logApi) {
    return new LogRemoteSource(exceptionApi, logApi);
  }
}
