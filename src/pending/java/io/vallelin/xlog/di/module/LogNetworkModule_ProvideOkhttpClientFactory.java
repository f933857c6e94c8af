/*
 * Assembles an OkHttpClient from two HttpLoggingInterceptor instances and a RemoteConfig, which
 * are passed to LogNetworkModule.provideOkhttpClient. provideInstance resolves the three providers
 * at the moment get() runs, and proxyProvideOkhttpClient makes the module call and refuses a null
 * result. No client is stored here, so whether callers share one client depends only on the module
 * and the providers.
 */
package io.vallelin.xlog.di.module;

import io.vallelin.xlog.config.RemoteConfig;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider;

public final class LogNetworkModule_ProvideOkhttpClientFactory implements Factory<OkHttpClient> {
  private final LogNetworkModule module;

  /**
   * Has the same type as bodyLoggingInterceptorProvider, so the two are told apart only by their
   * position in the constructor, create and provideInstance. Swapping them still compiles, but
   * each interceptor then lands in the other's parameter of provideOkhttpClient.
   */
  private final Provider<HttpLoggingInterceptor> headerLoggingInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> bodyLoggingInterceptorProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  public LogNetworkModule_ProvideOkhttpClientFactory(LogNetworkModule module,
      Provider<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      Provider<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.module = module;
    this.headerLoggingInterceptorProvider = headerLoggingInterceptorProvider;
    this.bodyLoggingInterceptorProvider = bodyLoggingInterceptorProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, headerLoggingInterceptorProvider, bodyLoggingInterceptorProvider, remoteConfigProvider);
  }

  public static OkHttpClient provideInstance(LogNetworkModule module,
      Provider<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      Provider<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    // Arguments are evaluated in order: header, then body, then remote config. Each provider is
    // called exactly once per get().
    return proxyProvideOkhttpClient(module, headerLoggingInterceptorProvider.get(), bodyLoggingInterceptorProvider.get(), remoteConfigProvider.get());
  }

  public static LogNetworkModule_ProvideOkhttpClientFactory create(LogNetworkModule module,
      Provider<HttpLoggingInterceptor> headerLoggingInterceptorProvider,
      Provider<HttpLoggingInterceptor> bodyLoggingInterceptorProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    return new LogNetworkModule_ProvideOkhttpClientFactory(module, headerLoggingInterceptorProvider, bodyLoggingInterceptorProvider, remoteConfigProvider);
  }

  public static OkHttpClient proxyProvideOkhttpClient(LogNetworkModule instance,
      HttpLoggingInterceptor headerLoggingInterceptor,
      HttpLoggingInterceptor bodyLoggingInterceptor,
      RemoteConfig remoteConfig) {
    // A null from provideOkhttpClient stops here with the checkNotNull message rather than
    // reaching code that would use the client.
    return Preconditions.checkNotNull(instance.provideOkhttpClient(headerLoggingInterceptor, bodyLoggingInterceptor, remoteConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
