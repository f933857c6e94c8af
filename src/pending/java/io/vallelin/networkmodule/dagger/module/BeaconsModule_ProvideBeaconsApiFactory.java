/*
 * Builds the BeaconsApi from a Retrofit.Builder and an OkHttpClient via
 * BeaconsModule.provideBeaconsApi. get() hands both bym fields to provideInstance, which fetches
 * the builder first and the client second, since Java evaluates arguments left to right. The proxy
 * method then calls the module and passes the api to atg.a.
 */
package io.vallelin.networkmodule.dagger.module;

import io.vallelin.networkmodule.network.beacon.BeaconsApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import unnamed.atd;
import unnamed.atg;
import unnamed.bym;

public final class BeaconsModule_ProvideBeaconsApiFactory implements atd<BeaconsApi> {
  private final BeaconsModule module;

  /**
   * Both bym fields are read only in provideInstance, so nothing is built when the factory is
   * constructed.
   */
  private final bym<Retrofit.Builder> retrofitBuilderProvider;

  private final bym<OkHttpClient> okHttpClientProvider;

  public BeaconsModule_ProvideBeaconsApiFactory(BeaconsModule module,
      bym<Retrofit.Builder> retrofitBuilderProvider,
      bym<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public BeaconsApi get() {
    return provideInstance(module, retrofitBuilderProvider, okHttpClientProvider);
  }

  public static BeaconsApi provideInstance(BeaconsModule module,
      bym<Retrofit.Builder> retrofitBuilderProvider,
      bym<OkHttpClient> okHttpClientProvider) {
    return proxyProvideBeaconsApi(module, retrofitBuilderProvider.get(), okHttpClientProvider.get());
  }

  public static BeaconsModule_ProvideBeaconsApiFactory create(BeaconsModule module,
      bym<Retrofit.Builder> retrofitBuilderProvider,
      bym<OkHttpClient> okHttpClientProvider) {
    return new BeaconsModule_ProvideBeaconsApiFactory(module, retrofitBuilderProvider, okHttpClientProvider);
  }

  /**
   * Takes ready values instead of bym sources, for callers that already hold a builder and a
   * client.
   */
  public static BeaconsApi proxyProvideBeaconsApi(BeaconsModule instance,
      Retrofit.Builder retrofitBuilder, OkHttpClient okHttpClient) {
    return atg.a(instance.provideBeaconsApi(retrofitBuilder, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
