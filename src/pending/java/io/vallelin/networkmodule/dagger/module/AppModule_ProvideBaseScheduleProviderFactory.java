/*
 * Supplies the BaseSchedulerProvider made by AppModule.provideBaseScheduleProvider, which takes no
 * inputs. get(), provideInstance and the proxy method form a chain of direct calls that ends in
 * atg.a with the module's result.
 */
package io.vallelin.networkmodule.dagger.module;

import io.vallelin.networkmodule.scheduler.BaseSchedulerProvider;

import unnamed.atd;
import unnamed.atg;

public final class AppModule_ProvideBaseScheduleProviderFactory implements atd<BaseSchedulerProvider> {
  private final AppModule module;

  public AppModule_ProvideBaseScheduleProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BaseSchedulerProvider get() {
    return provideInstance(module);
  }

  public static BaseSchedulerProvider provideInstance(AppModule module) {
    return proxyProvideBaseScheduleProvider(module);
  }

  public static AppModule_ProvideBaseScheduleProviderFactory create(AppModule module) {
    return new AppModule_ProvideBaseScheduleProviderFactory(module);
  }

  /**
   * The message given to atg.a states that this provider method may not yield null.
   */
  public static BaseSchedulerProvider proxyProvideBaseScheduleProvider(AppModule instance) {
    return atg.a(instance.provideBaseScheduleProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
