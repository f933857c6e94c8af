/*
 * Supplies the SettingsApi by fetching a Retrofit.Builder and an OkHttpClient from their providers
 * and passing both to SettingsModule.provideSettingsApi. Control runs from get() to
 * provideInstance to proxyProvideSettingsApi, and the module result is checked with
 * Preconditions.checkNotNull before it is returned. create() and the constructor only store the
 * module and providers, so nothing is resolved until get() is called.
 */
package io.vallelin.networkmodule.dagger.module;

import io.vallelin.networkmodule.network.setting.SettingsApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider;

public final class SettingsModule_ProvideSettingsApiFactory implements Factory<SettingsApi> {
  private final SettingsModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public SettingsModule_ProvideSettingsApiFactory(
      SettingsModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public final SettingsApi get() {
    return provideInstance(module, retrofitBuilderProvider, okHttpClientProvider);
  }

  public static SettingsApi provideInstance(
      SettingsModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    // Java evaluates arguments left to right, so the builder provider is asked before the client
    // provider on every call, and nothing is kept between calls.
    return proxyProvideSettingsApi(
        module, retrofitBuilderProvider.get(), okHttpClientProvider.get());
  }

  public static SettingsModule_ProvideSettingsApiFactory create(
      SettingsModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new SettingsModule_ProvideSettingsApiFactory(
        module, retrofitBuilderProvider, okHttpClientProvider);
  }

  /**
   * Static so that callers with already-resolved dependencies can reach the module method without
   * going through providers.
   */
  public static SettingsApi proxyProvideSettingsApi(
      SettingsModule instance, Retrofit.Builder retrofitBuilder, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        instance.provideSettingsApi(retrofitBuilder, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
