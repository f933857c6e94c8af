/*
 * Supplies an ExecutorService by calling LibraryModule.provideSingleExecutor on each get(). A null
 * result is reported through Preconditions.checkNotNull.
 */
package io.vallelin.xlog.di.module;

import java.util.concurrent.ExecutorService;

import unnamed.Factory;
import unnamed.Preconditions;

public final class LibraryModule_ProvideSingleExecutorFactory
    implements Factory<ExecutorService> {
  private final LibraryModule module;

  public LibraryModule_ProvideSingleExecutorFactory(LibraryModule module) {
    this.module = module;
  }

  @Override
  public ExecutorService get() {
    return provideInstance(module);
  }

  public static ExecutorService provideInstance(LibraryModule module) {
    return proxyProvideSingleExecutor(module);
  }

  public static LibraryModule_ProvideSingleExecutorFactory create(LibraryModule module) {
    return new LibraryModule_ProvideSingleExecutorFactory(module);
  }

  public static ExecutorService proxyProvideSingleExecutor(LibraryModule instance) {
    // Nothing is cached here. Whether callers share one executor, or each get() gets a new one,
    // depends entirely on provideSingleExecutor.
    return Preconditions.checkNotNull(
        instance.provideSingleExecutor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
