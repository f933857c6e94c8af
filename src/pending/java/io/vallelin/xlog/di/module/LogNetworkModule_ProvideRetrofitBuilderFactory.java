/*
 * Produces a Retrofit.Builder by passing an Android Context and a RemoteConfig to
 * LogNetworkModule.provideRetrofitBuilder. Both values are pulled from their providers on every
 * get() call. The builder is returned as the module made it, without being built or stored here. A
 * null from the module is rejected by checkNotNull before it can reach a caller.
 */
package io.vallelin.xlog.di.module;

import android.content.Context;

import io.vallelin.xlog.config.RemoteConfig;

import retrofit2.Retrofit.Builder;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider;

public final class LogNetworkModule_ProvideRetrofitBuilderFactory implements Factory<Builder> {
  private final LogNetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  public LogNetworkModule_ProvideRetrofitBuilderFactory(LogNetworkModule module,
      Provider<Context> contextProvider, Provider<RemoteConfig> remoteConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public Builder get() {
    return provideInstance(module, contextProvider, remoteConfigProvider);
  }

  public static Builder provideInstance(LogNetworkModule module,
      Provider<Context> contextProvider, Provider<RemoteConfig> remoteConfigProvider) {
    // Context is resolved before RemoteConfig. An exception from either provider ends the call
    // before the module is asked for a builder.
    return proxyProvideRetrofitBuilder(module, contextProvider.get(), remoteConfigProvider.get());
  }

  public static LogNetworkModule_ProvideRetrofitBuilderFactory create(LogNetworkModule module,
      Provider<Context> contextProvider, Provider<RemoteConfig> remoteConfigProvider) {
    return new LogNetworkModule_ProvideRetrofitBuilderFactory(module, contextProvider, remoteConfigProvider);
  }

  public static Builder proxyProvideRetrofitBuilder(LogNetworkModule instance, Context context,
      RemoteConfig remoteConfig) {
    return Preconditions.checkNotNull(instance.provideRetrofitBuilder(context, remoteConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
