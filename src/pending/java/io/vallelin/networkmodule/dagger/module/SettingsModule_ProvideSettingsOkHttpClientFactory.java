/*
 * Assembles the OkHttpClient for the settings calls. A header map, two HttpLoggingInterceptor
 * instances, a DataUsageInterceptor and a MainConfigProvider each come from their own provider and
 * are handed to SettingsModule.provideSettingsOkHttpClient. get() runs through provideInstance,
 * which resolves the providers, and then through proxyProvideSettingsOkHttpClient, which calls the
 * module and checks the result with Preconditions.checkNotNull. The six fields are set once in the
 * constructor and only read after that.
 */
package io.vallelin.networkmodule.dagger.module;

import io.vallelin.networkmodule.network.DataUsageInterceptor;
import io.vallelin.networkmodule.network.mainconfig.MainConfigProvider;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider;

public final class SettingsModule_ProvideSettingsOkHttpClientFactory implements Factory<OkHttpClient> {
  private final SettingsModule module;

  private final Provider<Map<String, String>> headerMapProvider;

  /**
   * The header and body logging providers share one type, so the compiler cannot catch them being
   * swapped; only their position in each parameter list tells them apart.
   */
  private final Provider<HttpLoggingInterceptor> headerLoggingInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> bodyLoggingInterceptorProvider;

  private final Provider<DataUsageInterceptor> dataUsageInterceptorProvider;

  private final Provider<MainConfigProvider> mainConfigProvider;

  public SettingsModule_ProvideSettingsOkHttpClientFactory(
      SettingsModule module,
      Provider<Map<String, String>> headerMapProvider,
      Provider<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      Provider<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      Provider<DataUsageInterceptor> dataUsageInterceptorProvider,
      Provider<MainConfigProvider> mainConfigProvider) {
    this.module = module;
    this.headerMapProvider = headerMapProvider;
    this.headerLoggingInterceptorProvider = headerLoggingInterceptorProvider;
    this.bodyLoggingInterceptorProvider = bodyLoggingInterceptorProvider;
    this.dataUsageInterceptorProvider = dataUsageInterceptorProvider;
    this.mainConfigProvider = mainConfigProvider;
  }

  @Override
  public final OkHttpClient get() {
    // No client is cached here: each call builds the argument list afresh and calls the module
    // again.
    return provideInstance(module, headerMapProvider, headerLoggingInterceptorProvider,
        bodyLoggingInterceptorProvider, dataUsageInterceptorProvider, mainConfigProvider);
  }

  public static OkHttpClient provideInstance(
      SettingsModule module,
      Provider<Map<String, String>> headerMapProvider,
      Provider<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      Provider<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      Provider<DataUsageInterceptor> dataUsageInterceptorProvider,
      Provider<MainConfigProvider> mainConfigProvider) {

    // Arguments are evaluated left to right, so the providers are asked in the order header map,
    // header logging, body logging, data usage, main config. A provider that throws stops the call
    // before any later provider is asked and before the module is reached.
    return proxyProvideSettingsOkHttpClient(
        module,
        headerMapProvider.get(),
        headerLoggingInterceptorProvider.get(),
        bodyLoggingInterceptorProvider.get(),
        dataUsageInterceptorProvider.get(),
        mainConfigProvider.get());
  }

  public static SettingsModule_ProvideSettingsOkHttpClientFactory create(
      SettingsModule module,
      Provider<Map<String, String>> headerMapProvider,
      Provider<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      Provider<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      Provider<DataUsageInterceptor> dataUsageInterceptorProvider,
      Provider<MainConfigProvider> mainConfigProvider) {
    // Passes the arguments on in the order it received them, keeping the header-before-body order
    // the constructor expects.
    return new SettingsModule_ProvideSettingsOkHttpClientFactory(
        module, headerMapProvider, headerLoggingInterceptorProvider, bodyLoggingInterceptorProvider,
        dataUsageInterceptorProvider, mainConfigProvider);
  }

  public static OkHttpClient proxyProvideSettingsOkHttpClient(
      SettingsModule instance,
      Map<String, String> headerMap,
      HttpLoggingInterceptor headerLoggingInterceptor,
      HttpLoggingInterceptor bodyLoggingInterceptor,
      DataUsageInterceptor dataUsageInterceptor,
      MainConfigProvider mainConfigProvider) {

    return Preconditions.checkNotNull(
        instance.provideSettingsOkHttpClient(headerMap, headerLoggingInterceptor,
            bodyLoggingInterceptor, dataUsageInterceptor, mainConfigProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
