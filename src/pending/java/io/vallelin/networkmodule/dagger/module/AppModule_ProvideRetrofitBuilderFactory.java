/*
 * Supplies a Retrofit.Builder made by AppModule.provideRetrofitBuilder from a MainConfigProvider.
 * get() calls provideInstance, which reads the MainConfigProvider from its bym field at that time,
 * and the proxy method calls the module and hands the builder to atg.a.
 */
package io.vallelin.networkmodule.dagger.module;

import io.vallelin.networkmodule.network.mainconfig.MainConfigProvider;

import retrofit2.Retrofit;

import unnamed.atd;
import unnamed.atg;
import unnamed.bym;

public final class AppModule_ProvideRetrofitBuilderFactory implements atd<Retrofit.Builder> {
  private final AppModule module;

  /**
   * Holds the source of the MainConfigProvider, not the config itself; its get() is called only
   * inside provideInstance.
   */
  private final bym<MainConfigProvider> mainConfigProvider;

  public AppModule_ProvideRetrofitBuilderFactory(AppModule module, bym<MainConfigProvider> mainConfigProvider) {
    this.module = module;
    this.mainConfigProvider = mainConfigProvider;
  }

  @Override
  public Retrofit.Builder get() {
    return provideInstance(module, mainConfigProvider);
  }

  public static Retrofit.Builder provideInstance(AppModule module,
      bym<MainConfigProvider> mainConfigProvider) {
    return proxyProvideRetrofitBuilder(module, mainConfigProvider.get());
  }

  public static AppModule_ProvideRetrofitBuilderFactory create(AppModule module,
      bym<MainConfigProvider> mainConfigProvider) {
    return new AppModule_ProvideRetrofitBuilderFactory(module, mainConfigProvider);
  }

  /**
   * Static, so a caller that already holds a MainConfigProvider can skip the bym lookup.
   */
  public static Retrofit.Builder proxyProvideRetrofitBuilder(AppModule instance,
      MainConfigProvider mainConfigProvider) {
    return atg.a(instance.provideRetrofitBuilder(mainConfigProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
