/*
 * Supplies the HttpLoggingInterceptor that the OkHttpClient factory receives as its body
 * interceptor. It needs only the LibraryModule and calls its provideBodyInterceptor on every
 * get().
 */
package io.vallelin.xlog.di.module;

import okhttp3.logging.HttpLoggingInterceptor;

import unnamed.Factory;
import unnamed.Preconditions;

public final class LibraryModule_ProvideBodyInterceptorFactory
    implements Factory<HttpLoggingInterceptor> {
  private final LibraryModule module;

  public LibraryModule_ProvideBodyInterceptorFactory(LibraryModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideInstance(module);
  }

  public static HttpLoggingInterceptor provideInstance(LibraryModule module) {
    return proxyProvideBodyInterceptor(module);
  }

  public static LibraryModule_ProvideBodyInterceptorFactory create(LibraryModule module) {
    return new LibraryModule_ProvideBodyInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor proxyProvideBodyInterceptor(LibraryModule instance) {
    // With a null module this line throws NullPointerException, because the constructor stores the
    // module without checking it.
    return Preconditions.checkNotNull(
        instance.provideBodyInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
