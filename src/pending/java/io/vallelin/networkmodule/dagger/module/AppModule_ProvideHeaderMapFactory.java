/*
 * Turns an api key String into a header map via AppModule.provideHeaderMap. get() runs
 * provideInstance, which takes the key from the bym field at call time, and the proxy method
 * passes the module's map to atg.a.
 */
package io.vallelin.networkmodule.dagger.module;

import java.util.Map;

import unnamed.atd;
import unnamed.atg;
import unnamed.bym;

public final class AppModule_ProvideHeaderMapFactory implements atd<Map<String, String>> {
  private final AppModule module;

  /**
   * Typed only as bym<String>, so nothing in the type separates an api key from any other String
   * the wiring supplies, such as the Gaid value.
   */
  private final bym<String> apiKeyProvider;

  public AppModule_ProvideHeaderMapFactory(AppModule module, bym<String> apiKeyProvider) {
    this.module = module;
    this.apiKeyProvider = apiKeyProvider;
  }

  @Override
  public Map<String, String> get() {
    return provideInstance(module, apiKeyProvider);
  }

  public static Map<String, String> provideInstance(AppModule module, bym<String> apiKeyProvider) {
    return proxyProvideHeaderMap(module, apiKeyProvider.get());
  }

  public static AppModule_ProvideHeaderMapFactory create(AppModule module, bym<String> apiKeyProvider) {
    return new AppModule_ProvideHeaderMapFactory(module, apiKeyProvider);
  }

  public static Map<String, String> proxyProvideHeaderMap(AppModule instance, String apiKey) {
    return atg.a(instance.provideHeaderMap(apiKey), "Cannot return null from a non-@Nullable @Provides method");
  }
}
