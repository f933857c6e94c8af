/*
 * Creates OptantsApi from OptantModule out of a Retrofit.Builder and an OkHttpClient. get()
 * forwards to provideInstance, which resolves the builder before the client and calls
 * proxyProvideOptantsApi. That method invokes the module's provideOptantsApi and returns what
 * atg.a gives for the result and the @Provides message.
 */
package io.vallelin.networkmodule.dagger.module;

import io.vallelin.networkmodule.network.optant.OptantsApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import unnamed.atd;
import unnamed.atg;
import unnamed.bym;

public final class OptantModule_ProvideOptantsApiFactory
    implements atd<OptantsApi> {
  private final OptantModule module;

  private final bym<Retrofit.Builder> retrofitBuilderProvider;

  /**
   * Which OkHttpClient arrives here is decided by the caller of create or the constructor; the
   * type does not tie it to OptantModule's own client factory.
   */
  private final bym<OkHttpClient> okHttpClientProvider;

  public OptantModule_ProvideOptantsApiFactory(
      OptantModule module,
      bym<Retrofit.Builder> retrofitBuilderProvider,
      bym<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public OptantsApi get() {
    return provideInstance(module, retrofitBuilderProvider, okHttpClientProvider);
  }

  public static OptantsApi provideInstance(
      OptantModule module,
      bym<Retrofit.Builder> retrofitBuilderProvider,
      bym<OkHttpClient> okHttpClientProvider) {
    return proxyProvideOptantsApi(
        module, retrofitBuilderProvider.get(), okHttpClientProvider.get());
  }

  public static OptantModule_ProvideOptantsApiFactory create(
      OptantModule module,
      bym<Retrofit.Builder> retrofitBuilderProvider,
      bym<OkHttpClient> okHttpClientProvider) {
    return new OptantModule_ProvideOptantsApiFactory(
        module, retrofitBuilderProvider, okHttpClientProvider);
  }

  /**
   * Works with ready values; the builder is handed to the module as is, so any changes the module
   * makes to it are seen by anything else holding the same builder.
   */
  public static OptantsApi proxyProvideOptantsApi(
      OptantModule instance,
      Retrofit.Builder retrofitBuilder,
      OkHttpClient okHttpClient) {
    return atg.a(instance.provideOptantsApi(retrofitBuilder, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
