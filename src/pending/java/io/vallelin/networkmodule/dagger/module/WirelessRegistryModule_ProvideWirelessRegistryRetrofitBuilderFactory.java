/*
 * Supplies the Retrofit.Builder for the wireless registry by fetching a Context from its provider
 * and passing it to WirelessRegistryModule.provideWirelessRegistryRetrofitBuilder. get() goes
 * through provideInstance to proxyProvideWirelessRegistryRetrofitBuilder, which checks the module
 * result with Preconditions.checkNotNull.
 */
package io.vallelin.networkmodule.dagger.module;

import android.content.Context;

import retrofit2.Retrofit;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider;

public final class WirelessRegistryModule_ProvideWirelessRegistryRetrofitBuilderFactory
    implements Factory<Retrofit.Builder> {

  private final WirelessRegistryModule module;

  private final Provider<Context> contextProvider;

  public WirelessRegistryModule_ProvideWirelessRegistryRetrofitBuilderFactory(
      WirelessRegistryModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Retrofit.Builder get() {
    // Nothing is kept between calls: each get() asks contextProvider again and calls the module
    // again, so this class never hands back a builder it has stored.
    return provideInstance(module, contextProvider);
  }

  public static Retrofit.Builder provideInstance(
      WirelessRegistryModule module, Provider<Context> contextProvider) {
    return proxyProvideWirelessRegistryRetrofitBuilder(module, contextProvider.get());
  }

  public static WirelessRegistryModule_ProvideWirelessRegistryRetrofitBuilderFactory create(
      WirelessRegistryModule module, Provider<Context> contextProvider) {
    return new WirelessRegistryModule_ProvideWirelessRegistryRetrofitBuilderFactory(
        module, contextProvider);
  }

  public static Retrofit.Builder proxyProvideWirelessRegistryRetrofitBuilder(
      WirelessRegistryModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideWirelessRegistryRetrofitBuilder(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
