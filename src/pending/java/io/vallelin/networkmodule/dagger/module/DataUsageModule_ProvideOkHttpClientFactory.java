/*
 * Builds the OkHttpClient that DataUsageModule describes from four inputs: a header map, two
 * logging interceptors and a MainConfigProvider. get() hands the module and the four bym fields to
 * provideInstance, which calls each bym's get() in declaration order and passes the values to
 * proxyProvideOkHttpClient. That method calls the module's provideOkHttpClient and sends the
 * result with the @Provides message through atg.a. Nothing is cached here, so each get() asks
 * every bym and the module again.
 */
package io.vallelin.networkmodule.dagger.module;

import io.vallelin.networkmodule.network.mainconfig.MainConfigProvider;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import unnamed.atd;
import unnamed.atg;
import unnamed.bym;

public final class DataUsageModule_ProvideOkHttpClientFactory implements atd<OkHttpClient> {
  private final DataUsageModule module;

  private final bym<Map<String, String>> headerMapProvider;

  /**
   * This field and the next have the same type, bym<HttpLoggingInterceptor>, so the compiler
   * cannot catch the header and body sources being swapped; keep the constructor argument order
   * matching the parameter names.
   */
  private final bym<HttpLoggingInterceptor> headerLoggingInterceptorProvider;

  private final bym<HttpLoggingInterceptor> bodyLoggingInterceptorProvider;

  private final bym<MainConfigProvider> mainConfigProvider;

  public DataUsageModule_ProvideOkHttpClientFactory(
      DataUsageModule module,
      bym<Map<String, String>> headerMapProvider,
      bym<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      bym<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      bym<MainConfigProvider> mainConfigProvider) {
    this.module = module;
    this.headerMapProvider = headerMapProvider;
    this.headerLoggingInterceptorProvider = headerLoggingInterceptorProvider;
    this.bodyLoggingInterceptorProvider = bodyLoggingInterceptorProvider;
    this.mainConfigProvider = mainConfigProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(
        module,
        headerMapProvider,
        headerLoggingInterceptorProvider,
        bodyLoggingInterceptorProvider,
        mainConfigProvider);
  }

  public static OkHttpClient provideInstance(
      DataUsageModule module,
      bym<Map<String, String>> headerMapProvider,
      bym<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      bym<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      bym<MainConfigProvider> mainConfigProvider) {
    // Java evaluates the arguments left to right, so the header map is fetched first and the
    // config last; if an earlier get() throws, the later ones are never called.
    return proxyProvideOkHttpClient(
        module,
        headerMapProvider.get(),
        headerLoggingInterceptorProvider.get(),
        bodyLoggingInterceptorProvider.get(),
        mainConfigProvider.get());
  }

  /**
   * Adds nothing over the constructor; it only calls it with the same five arguments in the same
   * order.
   */
  public static DataUsageModule_ProvideOkHttpClientFactory create(
      DataUsageModule module,
      bym<Map<String, String>> headerMapProvider,
      bym<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      bym<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      bym<MainConfigProvider> mainConfigProvider) {
    return new DataUsageModule_ProvideOkHttpClientFactory(
        module,
        headerMapProvider,
        headerLoggingInterceptorProvider,
        bodyLoggingInterceptorProvider,
        mainConfigProvider);
  }

  /**
   * Takes values that are already resolved, so it can be called without a factory or any bym; a
   * null instance throws NullPointerException before atg.a is reached.
   */
  public static OkHttpClient proxyProvideOkHttpClient(
      DataUsageModule instance,
      Map<String, String> headerMap,
      HttpLoggingInterceptor headerLoggingInterceptor,
      HttpLoggingInterceptor bodyLoggingInterceptor,
      MainConfigProvider mainConfigProvider) {
    return atg.a(instance.provideOkHttpClient(headerMap, headerLoggingInterceptor, bodyLoggingInterceptor, mainConfigProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
