/*
 * Supplies a Device by calling LibraryModule.provideDevice on every get(). It takes no other
 * dependencies, and a null result is reported through Preconditions.checkNotNull.
 */
package io.vallelin.xlog.di.module;

import io.vallelin.xlog.data.Device;

import unnamed.Factory;
import unnamed.Preconditions;

public final class LibraryModule_ProvideDeviceFactory implements Factory<Device> {
  private final LibraryModule module;

  public LibraryModule_ProvideDeviceFactory(LibraryModule module) {
    this.module = module;
  }

  @Override
  public Device get() {
    return provideInstance(module);
  }

  public static Device provideInstance(LibraryModule module) {
    return proxyProvideDevice(module);
  }

  public static LibraryModule_ProvideDeviceFactory create(LibraryModule module) {
    return new LibraryModule_ProvideDeviceFactory(module);
  }

  public static Device proxyProvideDevice(LibraryModule instance) {
    // No caching happens here, so repeated get() calls share a Device only if provideDevice does.
    return Preconditions.checkNotNull(
        instance.provideDevice(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
