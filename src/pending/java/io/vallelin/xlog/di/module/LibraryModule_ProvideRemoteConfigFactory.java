/*
 * Produces the RemoteConfig that the OkHttpClient, Retrofit.Builder and CrashManager factories all
 * depend on. On each get() it resolves a Context and a ConfigSettings and passes them to
 * LibraryModule.provideRemoteConfig. Because nothing is cached here, those consumers share one
 * RemoteConfig only if the module method or the wrapping provider ensures it.
 */
package io.vallelin.xlog.di.module;

import android.content.Context;

import io.vallelin.xlog.config.RemoteConfig;
import io.vallelin.xlog.data.ConfigSettings;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider;

public final class LibraryModule_ProvideRemoteConfigFactory implements Factory<RemoteConfig> {
  private final LibraryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ConfigSettings> configSettingsProvider;

  public LibraryModule_ProvideRemoteConfigFactory(
      LibraryModule module,
      Provider<Context> contextProvider,
      Provider<ConfigSettings> configSettingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configSettingsProvider = configSettingsProvider;
  }

  @Override
  public RemoteConfig get() {
    return provideInstance(module, contextProvider, configSettingsProvider);
  }

  public static RemoteConfig provideInstance(
      LibraryModule module,
      Provider<Context> contextProvider,
      Provider<ConfigSettings> configSettingsProvider) {
    // The Context provider is queried before the ConfigSettings provider; both are read here
    // rather than at construction.
    return proxyProvideRemoteConfig(
        module, contextProvider.get(), configSettingsProvider.get());
  }

  public static LibraryModule_ProvideRemoteConfigFactory create(
      LibraryModule module,
      Provider<Context> contextProvider,
      Provider<ConfigSettings> configSettingsProvider) {
    return new LibraryModule_ProvideRemoteConfigFactory(
        module, contextProvider, configSettingsProvider);
  }

  public static RemoteConfig proxyProvideRemoteConfig(
      LibraryModule instance, Context context, ConfigSettings configSettings) {
    // The module result is handed to Preconditions.checkNotNull, so a null RemoteConfig is
    // reported here rather than surfacing later in the network or crash factories.
    return Preconditions.checkNotNull(
        instance.provideRemoteConfig(context, configSettings),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
