/*
 * Supplies an UncaughtExceptionHandler from LibraryModule.provideDefaultUncaughtExceptionHandler
 * for the CrashManager factory. Unlike its sibling factories, it returns the module's value
 * without a null check.
 */
package io.vallelin.xlog.di.module;

import java.lang.Thread.UncaughtExceptionHandler;

import unnamed.Factory;

public final class LibraryModule_ProvideDefaultUncaughtExceptionHandlerFactory
    implements Factory<UncaughtExceptionHandler> {
  private final LibraryModule module;

  public LibraryModule_ProvideDefaultUncaughtExceptionHandlerFactory(LibraryModule module) {
    this.module = module;
  }

  @Override
  public UncaughtExceptionHandler get() {
    return provideInstance(module);
  }

  public static UncaughtExceptionHandler provideInstance(LibraryModule module) {
    return proxyProvideDefaultUncaughtExceptionHandler(module);
  }

  public static LibraryModule_ProvideDefaultUncaughtExceptionHandlerFactory create(
      LibraryModule module) {
    return new LibraryModule_ProvideDefaultUncaughtExceptionHandlerFactory(module);
  }

  public static UncaughtExceptionHandler proxyProvideDefaultUncaughtExceptionHandler(
      LibraryModule instance) {
    // There is no Preconditions.checkNotNull here, so a null handler passes straight through get()
    // to consumers such as the CrashManager factory.
    return instance.provideDefaultUncaughtExceptionHandler();
  }
}
