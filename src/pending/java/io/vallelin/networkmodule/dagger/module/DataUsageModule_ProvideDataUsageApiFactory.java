/*
 * Builds the DataUsageApi from a Retrofit.Builder and an OkHttpClient via
 * DataUsageModule.provideDataUsageApi. get() hands both bym fields to provideInstance, which
 * fetches the builder and then the client, left to right. The proxy method calls the module and
 * passes the api to atg.a.
 */
package io.vallelin.networkmodule.dagger.module;

import io.vallelin.networkmodule.network.log.DataUsageApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import unnamed.atd;
import unnamed.atg;
import unnamed.bym;

public final class DataUsageModule_ProvideDataUsageApiFactory implements atd<DataUsageApi> {
  private final DataUsageModule module;

  /**
   * Typed only as bym<Retrofit.Builder> and bym<OkHttpClient>, the same as in the BeaconsModule
   * api factory, so which builder and client arrive here rests on the wiring alone.
   */
  private final bym<Retrofit.Builder> retrofitBuilderProvider;

  private final bym<OkHttpClient> okHttpClientProvider;

  public DataUsageModule_ProvideDataUsageApiFactory(DataUsageModule module,
      bym<Retrofit.Builder> retrofitBuilderProvider,
      bym<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public DataUsageApi get() {
    return provideInstance(module, retrofitBuilderProvider, okHttpClientProvider);
  }

  public static DataUsageApi provideInstance(DataUsageModule module,
      bym<Retrofit.Builder> retrofitBuilderProvider,
      bym<OkHttpClient> okHttpClientProvider) {
    return proxyProvideDataUsageApi(module, retrofitBuilderProvider.get(), okHttpClientProvider.get());
  }

  public static DataUsageModule_ProvideDataUsageApiFactory create(DataUsageModule module,
      bym<Retrofit.Builder> retrofitBuilderProvider,
      bym<OkHttpClient> okHttpClientProvider) {
    return new DataUsageModule_ProvideDataUsageApiFactory(module, retrofitBuilderProvider, okHttpClientProvider);
  }

  /**
   * If the builder or client source throws in provideInstance, this method is never reached and
   * the module is not called.
   */
  public static DataUsageApi proxyProvideDataUsageApi(DataUsageModule instance,
      Retrofit.Builder retrofitBuilder, OkHttpClient okHttpClient) {
    return atg.a(instance.provideDataUsageApi(retrofitBuilder, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
