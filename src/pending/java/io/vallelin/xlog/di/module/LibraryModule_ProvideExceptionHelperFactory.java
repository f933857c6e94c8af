/*
 * Supplies an ExceptionHelper by calling LibraryModule.provideExceptionHelper on each get(). It
 * has no dependencies beyond the module, and a null result is reported through
 * Preconditions.checkNotNull.
 */
package io.vallelin.xlog.di.module;

import io.vallelin.xlog.utils.ExceptionHelper;

import unnamed.Factory;
import unnamed.Preconditions;

public final class LibraryModule_ProvideExceptionHelperFactory implements Factory<ExceptionHelper> {
  private final LibraryModule module;

  public LibraryModule_ProvideExceptionHelperFactory(LibraryModule module) {
    this.module = module;
  }

  @Override
  public ExceptionHelper get() {
    return provideInstance(module);
  }

  public static ExceptionHelper provideInstance(LibraryModule module) {
    return proxyProvideExceptionHelper(module);
  }

  public static LibraryModule_ProvideExceptionHelperFactory create(LibraryModule module) {
    return new LibraryModule_ProvideExceptionHelperFactory(module);
  }

  public static ExceptionHelper proxyProvideExceptionHelper(LibraryModule instance) {
    // The module method is called fresh on every request; any sharing of one ExceptionHelper rests
    // with the module.
    return Preconditions.checkNotNull(
        instance.provideExceptionHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
