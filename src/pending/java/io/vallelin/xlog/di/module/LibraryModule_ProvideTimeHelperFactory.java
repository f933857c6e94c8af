/*
 * Supplies a TimeHelper by asking LibraryModule.provideTimeHelper for one on every get(). The
 * module is held from construction and nothing is cached here. A null from the module is rejected
 * by checkNotNull with the given message instead of being returned.
 */
package io.vallelin.xlog.di.module;

import io.vallelin.xlog.utils.TimeHelper;

import unnamed.Factory;
import unnamed.Preconditions;

public final class LibraryModule_ProvideTimeHelperFactory implements Factory<TimeHelper> {
  private final LibraryModule module;

  public LibraryModule_ProvideTimeHelperFactory(LibraryModule module) {
    this.module = module;
  }

  @Override
  public TimeHelper get() {
    return provideInstance(module);
  }

  public static TimeHelper provideInstance(LibraryModule module) {
    return proxyProvideTimeHelper(module);
  }

  public static LibraryModule_ProvideTimeHelperFactory create(LibraryModule module) {
    return new LibraryModule_ProvideTimeHelperFactory(module);
  }

  public static TimeHelper proxyProvideTimeHelper(LibraryModule instance) {
    return Preconditions.checkNotNull(instance.provideTimeHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
