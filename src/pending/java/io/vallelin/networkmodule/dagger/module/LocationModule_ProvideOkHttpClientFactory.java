/*
 * Builds the OkHttpClient that LocationModule describes and takes the widest set of inputs among
 * these client factories: a header map, two logging interceptors, a MainConfigProvider, a
 * DataUsageInterceptor and a GzipRequestInterceptor. get() hands the module and the six bym fields
 * to provideInstance, which resolves them left to right and calls proxyProvideOkHttpClient. That
 * method calls the module's provideOkHttpClient with the six values and passes the result with the
 * @Provides message through atg.a. No client is kept between calls.
 */
package io.vallelin.networkmodule.dagger.module;

import io.vallelin.networkmodule.network.DataUsageInterceptor;
import io.vallelin.networkmodule.network.mainconfig.MainConfigProvider;
import io.vallelin.networkmodule.utils.GzipRequestInterceptor;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import unnamed.atd;
import unnamed.atg;
import unnamed.bym;

public final class LocationModule_ProvideOkHttpClientFactory implements atd<OkHttpClient> {
  private final LocationModule module;

  private final bym<Map<String, String>> headerMapProvider;

  /**
   * Shares its type with the next field; swapping the header and body interceptor providers still
   * compiles, so keep the order matching the parameter names.
   */
  private final bym<HttpLoggingInterceptor> headerLoggingInterceptorProvider;

  private final bym<HttpLoggingInterceptor> bodyLoggingInterceptorProvider;

  private final bym<MainConfigProvider> mainConfigProvider;

  /**
   * Here the config comes before the data usage interceptor, which is the reverse of the
   * Ipv4Module and OptantModule factories. The types differ, so a mismatch fails to compile rather
   * than silently routing the wrong value.
   */
  private final bym<DataUsageInterceptor> dataUsageInterceptorProvider;

  private final bym<GzipRequestInterceptor> gzipRequestInterceptorProvider;

  public LocationModule_ProvideOkHttpClientFactory(
      LocationModule module,
      bym<Map<String, String>> headerMapProvider,
      bym<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      bym<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      bym<MainConfigProvider> mainConfigProvider,
      bym<DataUsageInterceptor> dataUsageInterceptorProvider,
      bym<GzipRequestInterceptor> gzipRequestInterceptorProvider) {
    this.module = module;
    this.headerMapProvider = headerMapProvider;
    this.headerLoggingInterceptorProvider = headerLoggingInterceptorProvider;
    this.bodyLoggingInterceptorProvider = bodyLoggingInterceptorProvider;
    this.mainConfigProvider = mainConfigProvider;
    this.dataUsageInterceptorProvider = dataUsageInterceptorProvider;
    this.gzipRequestInterceptorProvider = gzipRequestInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(
        module,
        headerMapProvider,
        headerLoggingInterceptorProvider,
        bodyLoggingInterceptorProvider,
        mainConfigProvider,
        dataUsageInterceptorProvider,
        gzipRequestInterceptorProvider);
  }

  public static OkHttpClient provideInstance(
      LocationModule module,
      bym<Map<String, String>> headerMapProvider,
      bym<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      bym<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      bym<MainConfigProvider> mainConfigProvider,
      bym<DataUsageInterceptor> dataUsageInterceptorProvider,
      bym<GzipRequestInterceptor> gzipRequestInterceptorProvider) {
    // Resolves the header map, header interceptor, body interceptor, config, data usage
    // interceptor and gzip interceptor in that order. An exception from any get() stops the rest,
    // and no client is built.
    return proxyProvideOkHttpClient(
        module,
        headerMapProvider.get(),
        headerLoggingInterceptorProvider.get(),
        bodyLoggingInterceptorProvider.get(),
        mainConfigProvider.get(),
        dataUsageInterceptorProvider.get(),
        gzipRequestInterceptorProvider.get());
  }

  /**
   * Only calls the constructor with the same seven arguments in the same order.
   */
  public static LocationModule_ProvideOkHttpClientFactory create(
      LocationModule module,
      bym<Map<String, String>> headerMapProvider,
      bym<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      bym<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      bym<MainConfigProvider> mainConfigProvider,
      bym<DataUsageInterceptor> dataUsageInterceptorProvider,
      bym<GzipRequestInterceptor> gzipRequestInterceptorProvider) {
    return new LocationModule_ProvideOkHttpClientFactory(
        module,
        headerMapProvider,
        headerLoggingInterceptorProvider,
        bodyLoggingInterceptorProvider,
        mainConfigProvider,
        dataUsageInterceptorProvider,
        gzipRequestInterceptorProvider);
  }

  /**
   * Takes values that are already resolved. A null instance throws NullPointerException before
   * atg.a runs, and any other nulls are passed on to the module without a check here.
   */
  public static OkHttpClient proxyProvideOkHttpClient(
      LocationModule instance,
      Map<String, String> headerMap,
      HttpLoggingInterceptor headerLoggingInterceptor,
      HttpLoggingInterceptor bodyLoggingInterceptor,
      MainConfigProvider mainConfigProvider,
      DataUsageInterceptor dataUsageInterceptor,
      GzipRequestInterceptor gzipRequestInterceptor) {
    return atg.a(instance.provideOkHttpClient(headerMap, headerLoggingInterceptor, bodyLoggingInterceptor, mainConfigProvider, dataUsageInterceptor, gzipRequestInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
