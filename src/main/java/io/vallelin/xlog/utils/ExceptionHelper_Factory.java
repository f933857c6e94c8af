/*
 * Supplies ExceptionHelper objects to Dagger through one shared factory; get(), provideInstance()
 * and newExceptionHelper() each build a fresh helper, and none is cached.
 */
package io.vallelin.xlog.utils;

import dagger.internal.Factory;

public final class ExceptionHelper_Factory implements Factory<ExceptionHelper> {
  /**
   * Shared by every create() call, since the factory keeps no state.
   */
  private static final ExceptionHelper_Factory INSTANCE = new ExceptionHelper_Factory();

  @Override
  public final ExceptionHelper get() {
    return provideInstance();
  }

  public static ExceptionHelper provideInstance() {
    return new ExceptionHelper();
  }

  public static ExceptionHelper_Factory create() {
    return INSTANCE;
  }

  /** Proxies {@link ExceptionHelper#ExceptionHelper()}. */
  public static ExceptionHelper newExceptionHelper() {
    return new ExceptionHelper();
  }
}
