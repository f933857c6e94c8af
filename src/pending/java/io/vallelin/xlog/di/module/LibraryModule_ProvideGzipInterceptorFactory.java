/*
 * Supplies the GzipRequestInterceptor that the OkHttpClient factory takes as its last dependency.
 * It calls LibraryModule.provideGzipInterceptor on every get() and rejects a null result through
 * Preconditions.checkNotNull.
 */
package io.vallelin.xlog.di.module;

import io.vallelin.xlog.network.GzipRequestInterceptor;

import unnamed.Factory;
import unnamed.Preconditions;

public final class LibraryModule_ProvideGzipInterceptorFactory
    implements Factory<GzipRequestInterceptor> {
  private final LibraryModule module;

  public LibraryModule_ProvideGzipInterceptorFactory(LibraryModule module) {
    this.module = module;
  }

  @Override
  public GzipRequestInterceptor get() {
    return provideInstance(module);
  }

  public static GzipRequestInterceptor provideInstance(LibraryModule module) {
    return proxyProvideGzipInterceptor(module);
  }

  public static LibraryModule_ProvideGzipInterceptorFactory create(LibraryModule module) {
    return new LibraryModule_ProvideGzipInterceptorFactory(module);
  }

  public static GzipRequestInterceptor proxyProvideGzipInterceptor(LibraryModule instance) {
    // With a null module this throws NullPointerException, since the constructor stores the module
    // unchecked.
    return Preconditions.checkNotNull(
        instance.provideGzipInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
