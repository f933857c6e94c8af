/*
 * Creates the Ipv4Api from Ipv4Module by combining a Retrofit.Builder and an OkHttpClient. get()
 * forwards the module and both bym fields to provideInstance, which resolves the builder first and
 * the client second, then calls proxyProvideIpv4Api. There the module's provideIpv4Api result goes
 * through atg.a with the @Provides message.
 */
package io.vallelin.networkmodule.dagger.module;

import io.vallelin.networkmodule.network.ipv4.Ipv4Api;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import unnamed.atd;
import unnamed.atg;
import unnamed.bym;

public final class Ipv4Module_ProvideIpv4ApiFactory implements atd<Ipv4Api> {
  private final Ipv4Module module;

  private final bym<Retrofit.Builder> retrofitBuilderProvider;

  /**
   * It is typed only as OkHttpClient, so which client arrives here is fixed by whoever calls the
   * constructor or create, not by this class.
   */
  private final bym<OkHttpClient> okHttpClientProvider;

  public Ipv4Module_ProvideIpv4ApiFactory(
      Ipv4Module module,
      bym<Retrofit.Builder> retrofitBuilderProvider,
      bym<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Ipv4Api get() {
    return provideInstance(module, retrofitBuilderProvider, okHttpClientProvider);
  }

  public static Ipv4Api provideInstance(
      Ipv4Module module,
      bym<Retrofit.Builder> retrofitBuilderProvider,
      bym<OkHttpClient> okHttpClientProvider) {
    return proxyProvideIpv4Api(
        module, retrofitBuilderProvider.get(), okHttpClientProvider.get());
  }

  public static Ipv4Module_ProvideIpv4ApiFactory create(
      Ipv4Module module,
      bym<Retrofit.Builder> retrofitBuilderProvider,
      bym<OkHttpClient> okHttpClientProvider) {
    return new Ipv4Module_ProvideIpv4ApiFactory(
        module, retrofitBuilderProvider, okHttpClientProvider);
  }

  /**
   * A null instance fails with NullPointerException at the module call, before atg.a runs.
   */
  public static Ipv4Api proxyProvideIpv4Api(
      Ipv4Module instance, Retrofit.Builder retrofitBuilder, OkHttpClient okHttpClient) {
    return atg.a(instance.provideIpv4Api(retrofitBuilder, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
