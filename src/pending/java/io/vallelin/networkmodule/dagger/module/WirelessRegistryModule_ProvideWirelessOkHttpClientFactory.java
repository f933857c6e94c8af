/*
 * Assembles the OkHttpClient used for the wireless registry. Two HttpLoggingInterceptor instances,
 * a DataUsageInterceptor and a GzipRequestInterceptor come from their providers and are passed to
 * WirelessRegistryModule.provideWirelessOkHttpClient. The call path runs from get() to
 * provideInstance, which resolves each provider, and then to proxyProvideWirelessOkHttpClient,
 * which calls the module and passes the result through Preconditions.checkNotNull. Unlike the
 * settings client, no header map or MainConfigProvider is involved.
 */
package io.vallelin.networkmodule.dagger.module;

import io.vallelin.networkmodule.network.DataUsageInterceptor;
import io.vallelin.networkmodule.utils.GzipRequestInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider;

public final class WirelessRegistryModule_ProvideWirelessOkHttpClientFactory
    implements Factory<OkHttpClient> {
  private final WirelessRegistryModule module;

  /**
   * Shares its type with bodyLoggingInterceptorProvider, so only parameter position keeps the two
   * apart, and swapping them in create or the constructor would still compile.
   */
  private final Provider<HttpLoggingInterceptor> headerLoggingInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> bodyLoggingInterceptorProvider;

  private final Provider<DataUsageInterceptor> dataUsageInterceptorProvider;

  private final Provider<GzipRequestInterceptor> gzipRequestInterceptorProvider;

  public WirelessRegistryModule_ProvideWirelessOkHttpClientFactory(
      WirelessRegistryModule module,
      Provider<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      Provider<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      Provider<DataUsageInterceptor> dataUsageInterceptorProvider,
      Provider<GzipRequestInterceptor> gzipRequestInterceptorProvider) {
    this.module = module;
    this.headerLoggingInterceptorProvider = headerLoggingInterceptorProvider;
    this.bodyLoggingInterceptorProvider = bodyLoggingInterceptorProvider;
    this.dataUsageInterceptorProvider = dataUsageInterceptorProvider;
    this.gzipRequestInterceptorProvider = gzipRequestInterceptorProvider;
  }

  @Override
  public final OkHttpClient get() {
    // Each call resolves all four providers and calls the module again; nothing is cached by this
    // class.
    return provideInstance(module, headerLoggingInterceptorProvider,
        bodyLoggingInterceptorProvider, dataUsageInterceptorProvider, gzipRequestInterceptorProvider);
  }

  public static OkHttpClient provideInstance(
      WirelessRegistryModule module,
      Provider<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      Provider<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      Provider<DataUsageInterceptor> dataUsageInterceptorProvider,
      Provider<GzipRequestInterceptor> gzipRequestInterceptorProvider) {

    // Providers are asked left to right: header logging, body logging, data usage, gzip. If one
    // throws, the later ones are not asked and the module is not called.
    return proxyProvideWirelessOkHttpClient(
        module,
        headerLoggingInterceptorProvider.get(),
        bodyLoggingInterceptorProvider.get(),
        dataUsageInterceptorProvider.get(),
        gzipRequestInterceptorProvider.get());
  }

  /**
   * Only stores the module and providers; nothing is resolved until get() runs.
   */
  public static WirelessRegistryModule_ProvideWirelessOkHttpClientFactory create(
      WirelessRegistryModule module,
      Provider<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      Provider<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      Provider<DataUsageInterceptor> dataUsageInterceptorProvider,
      Provider<GzipRequestInterceptor> gzipRequestInterceptorProvider) {
    return new WirelessRegistryModule_ProvideWirelessOkHttpClientFactory(
        module, headerLoggingInterceptorProvider, bodyLoggingInterceptorProvider,
        dataUsageInterceptorProvider, gzipRequestInterceptorProvider);
  }

  /**
   * Static entry point for callers that already hold resolved interceptors and need no providers.
   */
  public static OkHttpClient proxyProvideWirelessOkHttpClient(
      WirelessRegistryModule instance,
      HttpLoggingInterceptor headerLoggingInterceptor,
      HttpLoggingInterceptor bodyLoggingInterceptor,
      DataUsageInterceptor dataUsageInterceptor,
      GzipRequestInterceptor gzipRequestInterceptor) {

    return Preconditions.checkNotNull(
        instance.provideWirelessOkHttpClient(headerLoggingInterceptor,
            bodyLoggingInterceptor, dataUsageInterceptor, gzipRequestInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
