/*
 * Supplies the HttpLoggingInterceptor from AppModule.provideHeaderInterceptor through the get(),
 * provideInstance and proxy chain, ending with atg.a and the module's result.
 */
package io.vallelin.networkmodule.dagger.module;

import okhttp3.logging.HttpLoggingInterceptor;

import unnamed.atd;
import unnamed.atg;

public final class AppModule_ProvideHeaderInterceptorFactory implements atd<HttpLoggingInterceptor> {
  private final AppModule module;

  public AppModule_ProvideHeaderInterceptorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideInstance(module);
  }

  public static HttpLoggingInterceptor provideInstance(AppModule module) {
    return proxyProvideHeaderInterceptor(module);
  }

  public static AppModule_ProvideHeaderInterceptorFactory create(AppModule module) {
    return new AppModule_ProvideHeaderInterceptorFactory(module);
  }

  /**
   * Same return type as the body interceptor factory. Where a consumer takes two
   * HttpLoggingInterceptor arguments, such as the BeaconsModule OkHttpClient factory, the two are
   * told apart only by position.
   */
  public static HttpLoggingInterceptor proxyProvideHeaderInterceptor(AppModule instance) {
    return atg.a(instance.provideHeaderInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
