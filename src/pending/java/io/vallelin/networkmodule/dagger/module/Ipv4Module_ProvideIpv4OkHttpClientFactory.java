/*
 * Builds the OkHttpClient that Ipv4Module describes from two logging interceptors, a
 * DataUsageInterceptor and a MainConfigProvider; unlike the DataUsageModule client, it takes no
 * header map. get() passes the module and the four bym fields to provideInstance, which resolves
 * each one in declaration order and calls proxyProvideIpv4OkHttpClient. That method calls the
 * module's provideIpv4OkHttpClient and returns what atg.a gives back for the result and the
 * @Provides message. No client is cached here.
 */
package io.vallelin.networkmodule.dagger.module;

import io.vallelin.networkmodule.network.DataUsageInterceptor;
import io.vallelin.networkmodule.network.mainconfig.MainConfigProvider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import unnamed.atd;
import unnamed.atg;
import unnamed.bym;

public final class Ipv4Module_ProvideIpv4OkHttpClientFactory implements atd<OkHttpClient> {
  private final Ipv4Module module;

  /**
   * This field and the next have the same type, so only parameter order keeps the header and body
   * interceptors from being swapped; keep that order aligned in the constructor, create and
   * provideInstance.
   */
  private final bym<HttpLoggingInterceptor> headerLoggingInterceptorProvider;

  private final bym<HttpLoggingInterceptor> bodyLoggingInterceptorProvider;

  private final bym<DataUsageInterceptor> dataUsageInterceptorProvider;

  private final bym<MainConfigProvider> mainConfigProvider;

  public Ipv4Module_ProvideIpv4OkHttpClientFactory(
      Ipv4Module module,
      bym<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      bym<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      bym<DataUsageInterceptor> dataUsageInterceptorProvider,
      bym<MainConfigProvider> mainConfigProvider) {
    this.module = module;
    this.headerLoggingInterceptorProvider = headerLoggingInterceptorProvider;
    this.bodyLoggingInterceptorProvider = bodyLoggingInterceptorProvider;
    this.dataUsageInterceptorProvider = dataUsageInterceptorProvider;
    this.mainConfigProvider = mainConfigProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(
        module,
        headerLoggingInterceptorProvider,
        bodyLoggingInterceptorProvider,
        dataUsageInterceptorProvider,
        mainConfigProvider);
  }

  public static OkHttpClient provideInstance(
      Ipv4Module module,
      bym<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      bym<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      bym<DataUsageInterceptor> dataUsageInterceptorProvider,
      bym<MainConfigProvider> mainConfigProvider) {
    // Resolves the four values left to right: header interceptor, body interceptor, data usage
    // interceptor, then config. If one get() throws, the later ones are not called and no client
    // is built.
    return proxyProvideIpv4OkHttpClient(
        module,
        headerLoggingInterceptorProvider.get(),
        bodyLoggingInterceptorProvider.get(),
        dataUsageInterceptorProvider.get(),
        mainConfigProvider.get());
  }

  /**
   * Only forwards to the constructor with the same argument order.
   */
  public static Ipv4Module_ProvideIpv4OkHttpClientFactory create(
      Ipv4Module module,
      bym<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      bym<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      bym<DataUsageInterceptor> dataUsageInterceptorProvider,
      bym<MainConfigProvider> mainConfigProvider) {
    return new Ipv4Module_ProvideIpv4OkHttpClientFactory(
        module,
        headerLoggingInterceptorProvider,
        bodyLoggingInterceptorProvider,
        dataUsageInterceptorProvider,
        mainConfigProvider);
  }

  /**
   * Can be used on its own with ready-made values, but the caller must still pass the interceptors
   * in header-then-body order.
   */
  public static OkHttpClient proxyProvideIpv4OkHttpClient(
      Ipv4Module instance,
      HttpLoggingInterceptor headerLoggingInterceptor,
      HttpLoggingInterceptor bodyLoggingInterceptor,
      DataUsageInterceptor dataUsageInterceptor,
      MainConfigProvider mainConfigProvider) {
    return atg.a(instance.provideIpv4OkHttpClient(headerLoggingInterceptor, bodyLoggingInterceptor, dataUsageInterceptor, mainConfigProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
