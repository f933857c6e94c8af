/*
 * Produces RemoteConfig objects from an Android Context and ConfigSettings. The factory stores the
 * two providers, and get() draws one value from each, Context first, then passes them to a new
 * RemoteConfig. A fresh RemoteConfig is therefore created on every call, even if the providers
 * return shared objects. create and newRemoteConfig are the provider-based and direct-value entry
 * points.
 */
package io.vallelin.xlog.config;

import android.content.Context;

import io.vallelin.xlog.data.ConfigSettings;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RemoteConfig_Factory implements Factory<RemoteConfig> {
  private final Provider<Context> contextProvider;

  private final Provider<ConfigSettings> configSettingsProvider;

  public RemoteConfig_Factory(
      Provider<Context> contextProvider, Provider<ConfigSettings> configSettingsProvider) {
    this.contextProvider = contextProvider;
    this.configSettingsProvider = configSettingsProvider;
  }

  @Override
  public RemoteConfig get() {
    return provideInstance(contextProvider, configSettingsProvider);
  }

  public static RemoteConfig provideInstance(
      Provider<Context> contextProvider, Provider<ConfigSettings> configSettingsProvider) {
    return new RemoteConfig(contextProvider.get(), configSettingsProvider.get());
  }

  public static RemoteConfig_Factory create(
      Provider<Context> contextProvider, Provider<ConfigSettings> configSettingsProvider) {
    return new RemoteConfig_Factory(contextProvider, configSettingsProvider);
  }

  public static RemoteConfig newRemoteConfig(Context context, ConfigSettings configSettings) {
    return new RemoteConfig(context, configSettings);
  }
}
