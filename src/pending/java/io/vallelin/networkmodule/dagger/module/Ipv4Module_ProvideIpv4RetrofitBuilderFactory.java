/*
 * Supplies the Retrofit.Builder that Ipv4Module sets up from a MainConfigProvider and a Gson.
 * get() goes through provideInstance, which takes the config from mainConfigProvider before the
 * Gson from gsonProvider and calls proxyProvideIpv4RetrofitBuilder. There the module's
 * provideIpv4RetrofitBuilder result is passed with the @Provides message to atg.a.
 */
package io.vallelin.networkmodule.dagger.module;

import com.google.gson.Gson;

import io.vallelin.networkmodule.network.mainconfig.MainConfigProvider;

import retrofit2.Retrofit;

import unnamed.atd;
import unnamed.atg;
import unnamed.bym;

public final class Ipv4Module_ProvideIpv4RetrofitBuilderFactory
    implements atd<Retrofit.Builder> {
  private final Ipv4Module module;

  private final bym<MainConfigProvider> mainConfigProvider;

  private final bym<Gson> gsonProvider;

  public Ipv4Module_ProvideIpv4RetrofitBuilderFactory(
      Ipv4Module module,
      bym<MainConfigProvider> mainConfigProvider,
      bym<Gson> gsonProvider) {
    this.module = module;
    this.mainConfigProvider = mainConfigProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // Each call asks the module again, so the factory does not hold on to a builder itself.
    // Because a Retrofit.Builder is mutable, any builder that the module or the bym objects share
    // would carry its settings to every user.
    return provideInstance(module, mainConfigProvider, gsonProvider);
  }

  public static Retrofit.Builder provideInstance(
      Ipv4Module module,
      bym<MainConfigProvider> mainConfigProvider,
      bym<Gson> gsonProvider) {
    return proxyProvideIpv4RetrofitBuilder(
        module, mainConfigProvider.get(), gsonProvider.get());
  }

  public static Ipv4Module_ProvideIpv4RetrofitBuilderFactory create(
      Ipv4Module module,
      bym<MainConfigProvider> mainConfigProvider,
      bym<Gson> gsonProvider) {
    return new Ipv4Module_ProvideIpv4RetrofitBuilderFactory(
        module, mainConfigProvider, gsonProvider);
  }

  public static Retrofit.Builder proxyProvideIpv4RetrofitBuilder(
      Ipv4Module instance, MainConfigProvider mainConfigProvider, Gson gson) {
    return atg.a(instance.provideIpv4RetrofitBuilder(mainConfigProvider, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
