/*
 * Supplies the HttpLoggingInterceptor returned by AppModule.provideBodyInterceptor. The call
 * passes through get(), provideInstance and the proxy method in that order before the result
 * reaches atg.a.
 */
package io.vallelin.networkmodule.dagger.module;

import okhttp3.logging.HttpLoggingInterceptor;

import unnamed.atd;
import unnamed.atg;

public final class AppModule_ProvideBodyInterceptorFactory implements atd<HttpLoggingInterceptor> {
  private final AppModule module;

  public AppModule_ProvideBodyInterceptorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideInstance(module);
  }

  public static HttpLoggingInterceptor provideInstance(AppModule module) {
    return proxyProvideBodyInterceptor(module);
  }

  public static AppModule_ProvideBodyInterceptorFactory create(AppModule module) {
    return new AppModule_ProvideBodyInterceptorFactory(module);
  }

  /**
   * Shares its return type with the header interceptor factory, so only the wiring that picks this
   * factory tells the two interceptors apart.
   */
  public static HttpLoggingInterceptor proxyProvideBodyInterceptor(AppModule instance) {
    return atg.a(instance.provideBodyInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
