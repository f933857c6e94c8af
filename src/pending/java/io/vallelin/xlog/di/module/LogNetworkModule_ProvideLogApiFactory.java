/*
 * Builds a LogApi by handing an OkHttpClient and a Retrofit.Builder to
 * LogNetworkModule.provideLogApi. Both inputs come from providers stored at construction, and the
 * providers are called inside every get() rather than once. So a provider that makes new objects
 * yields a new client and a new builder on each call. The module's result must not be null, and
 * checkNotNull stops a null from reaching the caller.
 */
package io.vallelin.xlog.di.module;

import io.vallelin.xlog.network.log.LogApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider;

public final class LogNetworkModule_ProvideLogApiFactory implements Factory<LogApi> {
  private final LogNetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public LogNetworkModule_ProvideLogApiFactory(LogNetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public LogApi get() {
    return provideInstance(module, okHttpClientProvider, retrofitBuilderProvider);
  }

  public static LogApi provideInstance(LogNetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    // The client provider is called before the builder provider, following Java's left-to-right
    // argument order. If either provider throws, provideLogApi is never reached.
    return proxyProvideLogApi(module, okHttpClientProvider.get(), retrofitBuilderProvider.get());
  }

  public static LogNetworkModule_ProvideLogApiFactory create(LogNetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new LogNetworkModule_ProvideLogApiFactory(module, okHttpClientProvider, retrofitBuilderProvider);
  }

  public static LogApi proxyProvideLogApi(LogNetworkModule instance,
      OkHttpClient okHttpClient,
      Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNull(instance.provideLogApi(okHttpClient, retrofitBuilder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
