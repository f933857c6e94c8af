/*
 * Supplies a BaseSchedulerProvider by calling LibraryModule.provideSchedulerProvider on every
 * get(). It needs only the module, and a null result is reported through
 * Preconditions.checkNotNull.
 */
package io.vallelin.xlog.di.module;

import io.vallelin.xlog.scheduler.BaseSchedulerProvider;

import unnamed.Factory;
import unnamed.Preconditions;

public final class LibraryModule_ProvideSchedulerProviderFactory
    implements Factory<BaseSchedulerProvider> {
  private final LibraryModule module;

  public LibraryModule_ProvideSchedulerProviderFactory(LibraryModule module) {
    this.module = module;
  }

  @Override
  public BaseSchedulerProvider get() {
    return provideInstance(module);
  }

  public static BaseSchedulerProvider provideInstance(LibraryModule module) {
    return proxyProvideSchedulerProvider(module);
  }

  public static LibraryModule_ProvideSchedulerProviderFactory create(LibraryModule module) {
    return new LibraryModule_ProvideSchedulerProviderFactory(module);
  }

  public static BaseSchedulerProvider proxyProvideSchedulerProvider(LibraryModule instance) {
    // Repeated get() calls reach the module each time; reuse of one scheduler provider is decided
    // there, not here.
    return Preconditions.checkNotNull(
        instance.provideSchedulerProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
