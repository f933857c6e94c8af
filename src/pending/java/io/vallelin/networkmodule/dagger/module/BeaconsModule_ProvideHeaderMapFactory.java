/*
 * Turns an api key String into a header map via BeaconsModule.provideHeaderMap. get() leads
 * through provideInstance, which reads the key from the bym field at call time, to the proxy
 * method that passes the map to atg.a.
 */
package io.vallelin.networkmodule.dagger.module;

import java.util.Map;

import unnamed.atd;
import unnamed.atg;
import unnamed.bym;

public final class BeaconsModule_ProvideHeaderMapFactory implements atd<Map<String, String>> {
  private final BeaconsModule module;

  private final bym<String> apiKeyProvider;

  public BeaconsModule_ProvideHeaderMapFactory(BeaconsModule module,
      bym<String> apiKeyProvider) {
    this.module = module;
    this.apiKeyProvider = apiKeyProvider;
  }

  @Override
  public Map<String, String> get() {
    return provideInstance(module, apiKeyProvider);
  }

  public static Map<String, String> provideInstance(BeaconsModule module,
      bym<String> apiKeyProvider) {
    return proxyProvideHeaderMap(module, apiKeyProvider.get());
  }

  public static BeaconsModule_ProvideHeaderMapFactory create(BeaconsModule module,
      bym<String> apiKeyProvider) {
    return new BeaconsModule_ProvideHeaderMapFactory(module, apiKeyProvider);
  }

  /**
   * AppModule_ProvideHeaderMapFactory has the same method name and parameter shape, but this one
   * calls BeaconsModule, so the two maps can differ.
   */
  public static Map<String, String> proxyProvideHeaderMap(BeaconsModule instance,
      String apiKey) {
    return atg.a(instance.provideHeaderMap(apiKey), "Cannot return null from a non-@Nullable @Provides method");
  }
}
