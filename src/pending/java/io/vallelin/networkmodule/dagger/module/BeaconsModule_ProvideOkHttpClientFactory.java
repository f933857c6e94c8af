/*
 * Assembles an OkHttpClient with BeaconsModule.provideOkHttpClient from six inputs: a header map,
 * two logging interceptors, a MainConfigProvider, a gzip interceptor and a data usage interceptor.
 * The constructor and create only store the seven references. get() hands the six bym fields to
 * provideInstance, which calls get() on each in parameter order, left to right, and passes the
 * values to the proxy method. The proxy calls the module and gives the client to atg.a.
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

public final class BeaconsModule_ProvideOkHttpClientFactory implements atd<OkHttpClient> {
  private final BeaconsModule module;

  private final bym<Map<String, String>> headerMapProvider;

  /**
   * headerLoggingInterceptorProvider and bodyLoggingInterceptorProvider share the type
   * bym<HttpLoggingInterceptor>, so swapping them in a call compiles without complaint. Their
   * place in the parameter list is the only thing that keeps them apart.
   */
  private final bym<HttpLoggingInterceptor> headerLoggingInterceptorProvider;

  private final bym<HttpLoggingInterceptor> bodyLoggingInterceptorProvider;

  private final bym<MainConfigProvider> mainConfigProvider;

  private final bym<GzipRequestInterceptor> gzipRequestInterceptorProvider;

  private final bym<DataUsageInterceptor> dataUsageInterceptorProvider;

  /**
   * Argument order must match the field order: header map, header logging, body logging, main
   * config, gzip, data usage.
   */
  public BeaconsModule_ProvideOkHttpClientFactory(BeaconsModule module,
      bym<Map<String, String>> headerMapProvider,
      bym<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      bym<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      bym<MainConfigProvider> mainConfigProvider,
      bym<GzipRequestInterceptor> gzipRequestInterceptorProvider,
      bym<DataUsageInterceptor> dataUsageInterceptorProvider) {
    this.module = module;
    this.headerMapProvider = headerMapProvider;
    this.headerLoggingInterceptorProvider = headerLoggingInterceptorProvider;
    this.bodyLoggingInterceptorProvider = bodyLoggingInterceptorProvider;
    this.mainConfigProvider = mainConfigProvider;
    this.gzipRequestInterceptorProvider = gzipRequestInterceptorProvider;
    this.dataUsageInterceptorProvider = dataUsageInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, headerMapProvider, headerLoggingInterceptorProvider, bodyLoggingInterceptorProvider, mainConfigProvider, gzipRequestInterceptorProvider, dataUsageInterceptorProvider);
  }

  public static OkHttpClient provideInstance(BeaconsModule module,
      bym<Map<String, String>> headerMapProvider,
      bym<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      bym<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      bym<MainConfigProvider> mainConfigProvider,
      bym<GzipRequestInterceptor> gzipRequestInterceptorProvider,
      bym<DataUsageInterceptor> dataUsageInterceptorProvider) {
    // Each get() runs once per call of provideInstance, in the order written. If any source
    // throws, the ones after it are never asked and no client is built.
    return proxyProvideOkHttpClient(module, headerMapProvider.get(), headerLoggingInterceptorProvider.get(), bodyLoggingInterceptorProvider.get(), mainConfigProvider.get(), gzipRequestInterceptorProvider.get(), dataUsageInterceptorProvider.get());
  }

  public static BeaconsModule_ProvideOkHttpClientFactory create(BeaconsModule module,
      bym<Map<String, String>> headerMapProvider,
      bym<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      bym<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      bym<MainConfigProvider> mainConfigProvider,
      bym<GzipRequestInterceptor> gzipRequestInterceptorProvider,
      bym<DataUsageInterceptor> dataUsageInterceptorProvider) {
    return new BeaconsModule_ProvideOkHttpClientFactory(module, headerMapProvider, headerLoggingInterceptorProvider, bodyLoggingInterceptorProvider, mainConfigProvider, gzipRequestInterceptorProvider, dataUsageInterceptorProvider);
  }

  /**
   * Takes resolved values, so a caller holding all six can build the client without bym sources.
   * The two HttpLoggingInterceptor parameters keep the same header-then-body order.
   */
  public static OkHttpClient proxyProvideOkHttpClient(BeaconsModule instance,
      Map<String, String> headerMap, HttpLoggingInterceptor headerLoggingInterceptor,
      HttpLoggingInterceptor bodyLoggingInterceptor, MainConfigProvider mainConfigProvider,
      GzipRequestInterceptor gzipRequestInterceptor,
      DataUsageInterceptor dataUsageInterceptor) {
    return atg.a(instance.provideOkHttpClient(headerMap, headerLoggingInterceptor, bodyLoggingInterceptor, mainConfigProvider, gzipRequestInterceptor, dataUsageInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
