/*
 * Produces the Retrofit.Builder used by the ExceptionApi factory. On each get() it resolves an
 * Android Context and a RemoteConfig and passes them to
 * ExceptionNetworkModule.provideRetrofitBuilder. A null builder is reported through
 * Preconditions.checkNotNull instead of being returned.
 */
package io.vallelin.xlog.di.module;

import android.content.Context;

import io.vallelin.xlog.config.RemoteConfig;

import retrofit2.Retrofit;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider;

public final class ExceptionNetworkModule_ProvideRetrofitBuilderFactory
    implements Factory<Retrofit.Builder> {
  private final ExceptionNetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  public ExceptionNetworkModule_ProvideRetrofitBuilderFactory(
      ExceptionNetworkModule module,
      Provider<Context> contextProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public Retrofit.Builder get() {
    return provideInstance(module, contextProvider, remoteConfigProvider);
  }

  public static Retrofit.Builder provideInstance(
      ExceptionNetworkModule module,
      Provider<Context> contextProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    // The Context provider is queried before the RemoteConfig provider. Neither is queried at
    // construction, so a missing binding shows up only when get() is first called.
    return proxyProvideRetrofitBuilder(module, contextProvider.get(), remoteConfigProvider.get());
  }

  public static ExceptionNetworkModule_ProvideRetrofitBuilderFactory create(
      ExceptionNetworkModule module,
      Provider<Context> contextProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    return new ExceptionNetworkModule_ProvideRetrofitBuilderFactory(
        module, contextProvider, remoteConfigProvider);
  }

  public static Retrofit.Builder proxyProvideRetrofitBuilder(
      ExceptionNetworkModule instance, Context context, RemoteConfig remoteConfig) {
    // The module method runs again on every call. Whether callers share one builder therefore
    // depends on that method, not on this factory.
    return Preconditions.checkNotNull(
        instance.provideRetrofitBuilder(context, remoteConfig),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
