/*
 * Creates LocationsApi from LocationModule out of a Retrofit.Builder and an OkHttpClient, in the
 * same shape as the other API factories. get() forwards to provideInstance, which resolves the
 * builder, then the client, and calls proxyProvideLocationsApi. That method invokes the module's
 * provideLocationsApi and returns atg.a's result for it and the @Provides message.
 */
package io.vallelin.networkmodule.dagger.module;

import io.vallelin.networkmodule.network.location.LocationsApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import unnamed.atd;
import unnamed.atg;
import unnamed.bym;

public final class LocationModule_ProvideLocationsApiFactory
    implements atd<LocationsApi> {
  private final LocationModule module;

  private final bym<Retrofit.Builder> retrofitBuilderProvider;

  /**
   * The OkHttpClient type alone does not say which client is wired in; several client factories
   * share this result type, so the link is made by whoever calls create or the constructor.
   */
  private final bym<OkHttpClient> okHttpClientProvider;

  public LocationModule_ProvideLocationsApiFactory(
      LocationModule module,
      bym<Retrofit.Builder> retrofitBuilderProvider,
      bym<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public LocationsApi get() {
    return provideInstance(module, retrofitBuilderProvider, okHttpClientProvider);
  }

  public static LocationsApi provideInstance(
      LocationModule module,
      bym<Retrofit.Builder> retrofitBuilderProvider,
      bym<OkHttpClient> okHttpClientProvider) {
    // Both bym values are read on every call, and nothing is stored between calls.
    return proxyProvideLocationsApi(
        module, retrofitBuilderProvider.get(), okHttpClientProvider.get());
  }

  public static LocationModule_ProvideLocationsApiFactory create(
      LocationModule module,
      bym<Retrofit.Builder> retrofitBuilderProvider,
      bym<OkHttpClient> okHttpClientProvider) {
    return new LocationModule_ProvideLocationsApiFactory(
        module, retrofitBuilderProvider, okHttpClientProvider);
  }

  public static LocationsApi proxyProvideLocationsApi(
      LocationModule instance,
      Retrofit.Builder retrofitBuilder,
      OkHttpClient okHttpClient) {
    return atg.a(instance.provideLocationsApi(retrofitBuilder, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
