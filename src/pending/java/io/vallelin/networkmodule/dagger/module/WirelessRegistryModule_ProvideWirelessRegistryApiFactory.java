/*
 * Supplies the WirelessRegistryApi by fetching a Retrofit.Builder and an OkHttpClient from their
 * providers and handing both to WirelessRegistryModule.provideWirelessRegistryApi. get() calls
 * provideInstance, which resolves the two providers, and then proxyProvideWirelessRegistryApi,
 * which calls the module and checks the result with Preconditions.checkNotNull.
 */
package io.vallelin.networkmodule.dagger.module;

import io.vallelin.networkmodule.network.wirelessregistry.WirelessRegistryApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider;

public final class WirelessRegistryModule_ProvideWirelessRegistryApiFactory
    implements Factory<WirelessRegistryApi> {
  private final WirelessRegistryModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  /**
   * Typed only as OkHttpClient, so whichever client provider is passed in at create time is the
   * one used; the type alone does not tie it to the wireless registry client.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public WirelessRegistryModule_ProvideWirelessRegistryApiFactory(
      WirelessRegistryModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public final WirelessRegistryApi get() {
    return provideInstance(module, retrofitBuilderProvider, okHttpClientProvider);
  }

  public static WirelessRegistryApi provideInstance(
      WirelessRegistryModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    // The builder provider is asked before the client provider, and each get() repeats both
    // lookups and the module call.
    return proxyProvideWirelessRegistryApi(
        module, retrofitBuilderProvider.get(), okHttpClientProvider.get());
  }

  public static WirelessRegistryModule_ProvideWirelessRegistryApiFactory create(
      WirelessRegistryModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new WirelessRegistryModule_ProvideWirelessRegistryApiFactory(
        module, retrofitBuilderProvider, okHttpClientProvider);
  }

  public static WirelessRegistryApi proxyProvideWirelessRegistryApi(
      WirelessRegistryModule instance,
      Retrofit.Builder retrofitBuilder,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        instance.provideWirelessRegistryApi(retrofitBuilder, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
