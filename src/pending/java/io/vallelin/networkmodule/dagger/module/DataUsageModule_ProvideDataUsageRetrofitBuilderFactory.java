/*
 * Supplies a Retrofit.Builder from DataUsageModule.provideDataUsageRetrofitBuilder given a Context
 * and a MainConfigProvider. get() calls provideInstance, which reads the Context and then the
 * MainConfigProvider from their bym fields. The proxy method calls the module and passes the
 * builder to atg.a.
 */
package io.vallelin.networkmodule.dagger.module;

import android.content.Context;

import io.vallelin.networkmodule.network.mainconfig.MainConfigProvider;

import retrofit2.Retrofit;

import unnamed.atd;
import unnamed.atg;
import unnamed.bym;

public final class DataUsageModule_ProvideDataUsageRetrofitBuilderFactory implements atd<Retrofit.Builder> {
  private final DataUsageModule module;

  private final bym<Context> contextProvider;

  /**
   * Read only inside provideInstance together with contextProvider, so both sources must be set
   * when the factory is made, but neither needs to hold a value yet.
   */
  private final bym<MainConfigProvider> mainConfigProvider;

  public DataUsageModule_ProvideDataUsageRetrofitBuilderFactory(DataUsageModule module,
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

  public static Retrofit.Builder provideInstance(DataUsageModule module,
      bym<Context> contextProvider,
      bym<MainConfigProvider> mainConfigProvider) {
    return proxyProvideDataUsageRetrofitBuilder(module, contextProvider.get(), mainConfigProvider.get());
  }

  /**
   * Static and equivalent to the constructor; like it, it resolves nothing.
   */
  public static DataUsageModule_ProvideDataUsageRetrofitBuilderFactory create(
      DataUsageModule module, bym<Context> contextProvider,
      bym<MainConfigProvider> mainConfigProvider) {
    return new DataUsageModule_ProvideDataUsageRetrofitBuilderFactory(module, contextProvider, mainConfigProvider);
  }

  public static Retrofit.Builder proxyProvideDataUsageRetrofitBuilder(DataUsageModule instance,
      Context context, MainConfigProvider mainConfigProvider) {
    return atg.a(instance.provideDataUsageRetrofitBuilder(context, mainConfigProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
