/*
 * Builds WirelessRegistryRepository objects through Dagger's Factory contract. The factory keeps a
 * Provider of WirelessRegistryApi, and each get() call asks it for an API and wraps that API in a
 * new repository. newWirelessRegistryRepository skips providers when the caller already holds an
 * API.
 */
package io.vallelin.networkmodule.network.wirelessregistry;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WirelessRegistryRepository_Factory implements Factory<WirelessRegistryRepository> {
  private final Provider<WirelessRegistryApi> wirelessRegistryApiProvider;

  public WirelessRegistryRepository_Factory(
      Provider<WirelessRegistryApi> wirelessRegistryApiProvider) {
    this.wirelessRegistryApiProvider = wirelessRegistryApiProvider;
  }

  @Override
  public WirelessRegistryRepository get() {
    // The provider is read here, not in the constructor, so the API is looked up only when a
    // repository is requested.
    return provideInstance(wirelessRegistryApiProvider);
  }

  public static WirelessRegistryRepository provideInstance(
      Provider<WirelessRegistryApi> wirelessRegistryApiProvider) {
    return new WirelessRegistryRepository(wirelessRegistryApiProvider.get());
  }

  public static WirelessRegistryRepository_Factory create(
      Provider<WirelessRegistryApi> wirelessRegistryApiProvider) {
    return new WirelessRegistryRepository_Factory(wirelessRegistryApiProvider);
  }

  public static WirelessRegistryRepository newWirelessRegistryRepository(
      WirelessRegistryApi wirelessRegistryApi) {
    return new WirelessRegistryRepository(wirelessRegistryApi);
  }
}
