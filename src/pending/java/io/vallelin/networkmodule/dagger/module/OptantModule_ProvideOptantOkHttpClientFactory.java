/*
 * Builds the OkHttpClient that OptantModule describes from a header map, two logging interceptors,
 * a DataUsageInterceptor and a MainConfigProvider. get() passes the module and the five bym fields
 * to provideInstance, which resolves them in declaration order and calls
 * proxyProvideOptantOkHttpClient. There the module's provideOptantOkHttpClient builds the client,
 * and the result goes with the @Provides message through atg.a. Its output type matches the other
 * client factories, so the OptantsApi factory gets this client only if it is wired in at create
 * time.
 */
package io.vallelin.networkmodule.dagger.module;

import io.vallelin.networkmodule.network.DataUsageInterceptor;
import io.vallelin.networkmodule.network.mainconfig.MainConfigProvider;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import unnamed.atd;
import unnamed.atg;
import unnamed.bym;

public final class OptantModule_ProvideOptantOkHttpClientFactory implements atd<OkHttpClient> {
  private final OptantModule module;

  private final bym<Map<String, String>> headerMapProvider;

  /**
   * Has the same type as bodyLoggingInterceptorProvider, so only argument position keeps the two
   * apart.
   */
  private final bym<HttpLoggingInterceptor> headerLoggingInterceptorProvider;

  private final bym<HttpLoggingInterceptor> bodyLoggingInterceptorProvider;

  /**
   * Comes before mainConfigProvider here, unlike in LocationModule's client factory; keep this
   * order in the constructor, create and provideInstance.
   */
  private final bym<DataUsageInterceptor> dataUsageInterceptorProvider;

  private final bym<MainConfigProvider> mainConfigProvider;

  public OptantModule_ProvideOptantOkHttpClientFactory(
      OptantModule module,
      bym<Map<String, String>> headerMapProvider,
      bym<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      bym<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      bym<DataUsageInterceptor> dataUsageInterceptorProvider,
      bym<MainConfigProvider> mainConfigProvider) {
    this.module = module;
    this.headerMapProvider = headerMapProvider;
    this.headerLoggingInterceptorProvider = headerLoggingInterceptorProvider;
    this.bodyLoggingInterceptorProvider = bodyLoggingInterceptorProvider;
    this.dataUsageInterceptorProvider = dataUsageInterceptorProvider;
    this.mainConfigProvider = mainConfigProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(
        module,
        headerMapProvider,
        headerLoggingInterceptorProvider,
        bodyLoggingInterceptorProvider,
        dataUsageInterceptorProvider,
        mainConfigProvider);
  }

  public static OkHttpClient provideInstance(
      OptantModule module,
      bym<Map<String, String>> headerMapProvider,
      bym<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      bym<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      bym<DataUsageInterceptor> dataUsageInterceptorProvider,
      bym<MainConfigProvider> mainConfigProvider) {
    // Each get() below runs on every call in left-to-right order, so if fetching the header map
    // fails, none of the interceptors are fetched.
    return proxyProvideOptantOkHttpClient(
        module,
        headerMapProvider.get(),
        headerLoggingInterceptorProvider.get(),
        bodyLoggingInterceptorProvider.get(),
        dataUsageInterceptorProvider.get(),
        mainConfigProvider.get());
  }

  public static OptantModule_ProvideOptantOkHttpClientFactory create(
      OptantModule module,
      bym<Map<String, String>> headerMapProvider,
      bym<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      bym<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      bym<DataUsageInterceptor> dataUsageInterceptorProvider,
      bym<MainConfigProvider> mainConfigProvider) {
    return new OptantModule_ProvideOptantOkHttpClientFactory(
        module,
        headerMapProvider,
        headerLoggingInterceptorProvider,
        bodyLoggingInterceptorProvider,
        dataUsageInterceptorProvider,
        mainConfigProvider);
  }

  /**
   * Needs no factory instance. A null instance throws NullPointerException at the module call, and
   * nulls among the other arguments go to the module without a check here.
   */
  public static OkHttpClient proxyProvideOptantOkHttpClient(
      OptantModule instance,
      Map<String, String> headerMap,
      HttpLoggingInterceptor headerLoggingInterceptor,
      HttpLoggingInterceptor bodyLoggingInterceptor,
      DataUsageInterceptor dataUsageInterceptor,
      MainConfigProvider mainConfigProvider) {
    return atg.a(instance.provideOptantOkHttpClient(headerMap, headerLoggingInterceptor, bodyLoggingInterceptor, dataUsageInterceptor, mainConfigProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
