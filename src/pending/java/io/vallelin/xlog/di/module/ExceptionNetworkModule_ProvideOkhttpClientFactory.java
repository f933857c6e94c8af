/*
 * Builds the OkHttpClient that the ExceptionApi factory consumes. It draws two
 * HttpLoggingInterceptor instances, a RemoteConfig and a GzipRequestInterceptor from providers,
 * then hands them to ExceptionNetworkModule.provideOkhttpClient. Every get() resolves all four
 * providers again and calls the module again; nothing is kept between calls. RemoteConfig here
 * comes from the same kind of provider that the Retrofit builder and crash manager factories use.
 */
package io.vallelin.xlog.di.module;

import io.vallelin.xlog.config.RemoteConfig;
import io.vallelin.xlog.network.GzipRequestInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider;

public final class ExceptionNetworkModule_ProvideOkhttpClientFactory
    implements Factory<OkHttpClient> {
  private final ExceptionNetworkModule module;

  /**
   * This field and bodyLoggingInterceptorProvider share one type, so the compiler cannot catch
   * them being swapped. Their roles depend only on argument position in the constructor and
   * create. Passing the body provider first would install it where the module expects the header
   * interceptor.
   */
  private final Provider<HttpLoggingInterceptor> headerLoggingInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> bodyLoggingInterceptorProvider;

  /**
   * Also needed by the Retrofit.Builder and CrashManager factories, so one provider instance can
   * feed all three.
   */
  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<GzipRequestInterceptor> gzipRequestInterceptorProvider;

  public ExceptionNetworkModule_ProvideOkhttpClientFactory(
      ExceptionNetworkModule module,
      Provider<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      Provider<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<GzipRequestInterceptor> gzipRequestInterceptorProvider) {
    this.module = module;
    this.headerLoggingInterceptorProvider = headerLoggingInterceptorProvider;
    this.bodyLoggingInterceptorProvider = bodyLoggingInterceptorProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.gzipRequestInterceptorProvider = gzipRequestInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(
        module,
        headerLoggingInterceptorProvider,
        bodyLoggingInterceptorProvider,
        remoteConfigProvider,
        gzipRequestInterceptorProvider);
  }

  public static OkHttpClient provideInstance(
      ExceptionNetworkModule module,
      Provider<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      Provider<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<GzipRequestInterceptor> gzipRequestInterceptorProvider) {
    // Providers are queried in parameter order: header, body, remote config, then gzip. A provider
    // that throws stops the chain before the module method runs.
    return proxyProvideOkhttpClient(
        module,
        headerLoggingInterceptorProvider.get(),
        bodyLoggingInterceptorProvider.get(),
        remoteConfigProvider.get(),
        gzipRequestInterceptorProvider.get());
  }

  public static ExceptionNetworkModule_ProvideOkhttpClientFactory create(
      ExceptionNetworkModule module,
      Provider<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      Provider<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<GzipRequestInterceptor> gzipRequestInterceptorProvider) {
    return new ExceptionNetworkModule_ProvideOkhttpClientFactory(
        module,
        headerLoggingInterceptorProvider,
        bodyLoggingInterceptorProvider,
        remoteConfigProvider,
        gzipRequestInterceptorProvider);
  }

  public static OkHttpClient proxyProvideOkhttpClient(
      ExceptionNetworkModule instance,
      HttpLoggingInterceptor headerLoggingInterceptor,
      HttpLoggingInterceptor bodyLoggingInterceptor,
      RemoteConfig remoteConfig,
      GzipRequestInterceptor gzipRequestInterceptor) {
    // A null client from the module is rejected here through Preconditions.checkNotNull with its
    // fixed message, so it never reaches ExceptionNetworkModule_ProvideLogApiFactory.
    return Preconditions.checkNotNull(
        instance.provideOkhttpClient(
            headerLoggingInterceptor,
            bodyLoggingInterceptor,
            remoteConfig,
            gzipRequestInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
