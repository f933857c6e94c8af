/*
 * Supplies a Gson instance by calling LibraryModule.provideGson on every get(). A null result is
 * reported through Preconditions.checkNotNull instead of being returned.
 */
package io.vallelin.xlog.di.module;

import com.google.gson.Gson;

import unnamed.Factory;
import unnamed.Preconditions;

public final class LibraryModule_ProvideGsonFactory implements Factory<Gson> {
  private final LibraryModule module;

  public LibraryModule_ProvideGsonFactory(LibraryModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideInstance(module);
  }

  public static Gson provideInstance(LibraryModule module) {
    return proxyProvideGson(module);
  }

  public static LibraryModule_ProvideGsonFactory create(LibraryModule module) {
    return new LibraryModule_ProvideGsonFactory(module);
  }

  public static Gson proxyProvideGson(LibraryModule instance) {
    // No caching happens here; each call reaches the module, which alone decides whether one Gson
    // is reused.
    return Preconditions.checkNotNull(
        instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
