/*
 * Supplies the GzipRequestInterceptor from AppModule.provideGzipInterceptor. The module takes no
 * inputs, so get() simply runs provideInstance, which runs the proxy method that passes the module
 * result to atg.a.
 */
package io.vallelin.networkmodule.dagger.module;

import io.vallelin.networkmodule.utils.GzipRequestInterceptor;

import unnamed.atd;
import unnamed.atg;

public final class AppModule_ProvideGzipInterceptorFactory implements atd<GzipRequestInterceptor> {
  private final AppModule module;

  public AppModule_ProvideGzipInterceptorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public GzipRequestInterceptor get() {
    return provideInstance(module);
  }

  public static GzipRequestInterceptor provideInstance(AppModule module) {
    return proxyProvideGzipInterceptor(module);
  }

  /**
   * Static and equivalent to the constructor; neither touches the module until get() is called.
   */
  public static AppModule_ProvideGzipInterceptorFactory create(AppModule module) {
    return new AppModule_ProvideGzipInterceptorFactory(module);
  }

  public static GzipRequestInterceptor proxyProvideGzipInterceptor(AppModule instance) {
    return atg.a(instance.provideGzipInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
