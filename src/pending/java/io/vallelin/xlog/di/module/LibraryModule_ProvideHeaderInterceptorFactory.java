/*
 * Supplies the HttpLoggingInterceptor that the OkHttpClient factory expects as its header
 * interceptor. It calls LibraryModule.provideHeaderInterceptor on each get().
 */
package io.vallelin.xlog.di.module;

import okhttp3.logging.HttpLoggingInterceptor;

import unnamed.Factory;
import unnamed.Preconditions;

/**
 * This has the same produced type as the body interceptor factory. Only the argument position in
 * the OkHttpClient factory's create tells the two apart.
 */
public final class LibraryModule_ProvideHeaderInterceptorFactory
    implements Factory<HttpLoggingInterceptor> {
  private final LibraryModule module;

  public LibraryModule_ProvideHeaderInterceptorFactory(LibraryModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideInstance(module);
  }

  public static HttpLoggingInterceptor provideInstance(LibraryModule module) {
    return proxyProvideHeaderInterceptor(module);
  }

  public static LibraryModule_ProvideHeaderInterceptorFactory create(LibraryModule module) {
    return new LibraryModule_ProvideHeaderInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor proxyProvideHeaderInterceptor(LibraryModule instance) {
    // A null interceptor is reported here through Preconditions.checkNotNull rather than being
    // passed into the client setup.
    return Preconditions.checkNotNull(
        instance.provideHeaderInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
