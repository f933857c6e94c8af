/*
 * Supplies a Retrofit.Builder made by BeaconsModule.provideBeaconsRetrofitBuilder from a Context
 * and a MainConfigProvider. get() calls provideInstance, which reads the Context and then the
 * MainConfigProvider from their bym fields in that left-to-right order. The proxy method passes
 * the module's builder to atg.a.
 */
package io.vallelin.networkmodule.dagger.module;

import android.content.Context;

import io.vallelin.networkmodule.network.mainconfig.MainConfigProvider;

import retrofit2.Retrofit;

import unnamed.atd;
import unnamed.atg;
import unnamed.bym;

public final class BeaconsModule_ProvideBeaconsRetrofitBuilderFactory implements atd<Retrofit.Builder> {
  private final BeaconsModule module;

  private final bym<Context> contextProvider;

  /**
   * Like contextProvider, read only inside provideInstance, so a new factory needs both sources
   * set but neither value ready.
   */
  private final bym<MainConfigProvider> mainConfigProvider;

  public BeaconsModule_ProvideBeaconsRetrofitBuilderFactory(BeaconsModule module,
      bym<Context> contextProvider,
      bym<MainConfigProvider> mainConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mainConfigProvider = mainConfigProvider;
  }

  @Override
  public Retrofit.Builder get() {
    return provideInstance(module, contextProvider, mainConfigProvider);
  }

  public static Retrofit.Builder provideInstance(BeaconsModule module,
      bym<Context> contextProvider,
      bym<MainConfigProvider> mainConfigProvider) {
    return proxyProvideBeaconsRetrofitBuilder(module, contextProvider.get(), mainConfigProvider.get());
  }

  public static BeaconsModule_ProvideBeaconsRetrofitBuilderFactory create(BeaconsModule module,
      bym<Context> contextProvider,
      bym<MainConfigProvider> mainConfigProvider) {
    return new BeaconsModule_ProvideBeaconsRetrofitBuilderFactory(module, contextProvider, mainConfigProvider);
  }

  /**
   * Its return type matches the AppModule and DataUsageModule builder factories, so the three
   * Retrofit.Builder values are told apart only by which factory the wiring uses.
   */
  public static Retrofit.Builder proxyProvideBeaconsRetrofitBuilder(BeaconsModule instance,
      Context context, MainConfigProvider mainConfigProvider) {
    return atg.a(instance.provideBeaconsRetrofitBuilder(context, mainConfigProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
