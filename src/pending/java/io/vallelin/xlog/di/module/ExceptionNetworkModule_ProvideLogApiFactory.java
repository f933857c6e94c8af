/*
 * Supplies an ExceptionApi by resolving an OkHttpClient and a Retrofit.Builder through their
 * providers and passing both to ExceptionNetworkModule.provideLogApi. Control runs from get() to
 * provideInstance to proxyProvideLogApi. The static methods let a caller skip the instance and
 * pass providers or ready values directly.
 */
package io.vallelin.xlog.di.module;

import io.vallelin.xlog.network.exception.ExceptionApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider;

public final class ExceptionNetworkModule_ProvideLogApiFactory implements Factory<ExceptionApi> {
  private final ExceptionNetworkModule module;

  /**
   * Queried only inside provideInstance, so constructing this factory resolves nothing, and every
   * get() asks both providers again.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public ExceptionNetworkModule_ProvideLogApiFactory(
      ExceptionNetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public ExceptionApi get() {
    return provideInstance(module, okHttpClientProvider, retrofitBuilderProvider);
  }

  public static ExceptionApi provideInstance(
      ExceptionNetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    // Java evaluates arguments left to right, so the OkHttpClient provider runs before the
    // Retrofit.Builder provider.
    return proxyProvideLogApi(module, okHttpClientProvider.get(), retrofitBuilderProvider.get());
  }

  public static ExceptionNetworkModule_ProvideLogApiFactory create(
      ExceptionNetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new ExceptionNetworkModule_ProvideLogApiFactory(
        module, okHttpClientProvider, retrofitBuilderProvider);
  }

  public static ExceptionApi proxyProvideLogApi(
      ExceptionNetworkModule instance,
      OkHttpClient okHttpClient,
      Retrofit.Builder retrofitBuilder) {
    // The module's result goes through Preconditions.checkNotNull with a message that null may not
    // be returned, so a null ExceptionApi is reported here rather than handed on to consumers such
    // as the LogRemoteSource factory.
    return Preconditions.checkNotNull(
        instance.provideLogApi(okHttpClient, retrofitBuilder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
