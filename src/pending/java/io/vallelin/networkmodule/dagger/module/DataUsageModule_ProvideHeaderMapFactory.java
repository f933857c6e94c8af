/*
 * Supplies the header map that DataUsageModule builds: get() passes the stored module to
 * provideInstance, which forwards to proxyProvideHeaderMap, where the result of the module's
 * provideHeaderMap() is handed with the @Provides message to atg.a, and whatever atg.a returns
 * comes back.
 */
package io.vallelin.networkmodule.dagger.module;

import java.util.Map;

import unnamed.atd;
import unnamed.atg;

public final class DataUsageModule_ProvideHeaderMapFactory implements atd<Map<String, String>> {
  /**
   * Held for the factory's whole life; every get() asks this same module again, because nothing is
   * cached here.
   */
  private final DataUsageModule module;

  public DataUsageModule_ProvideHeaderMapFactory(DataUsageModule module) {
    this.module = module;
  }

  @Override
  public Map<String, String> get() {
    return provideInstance(module);
  }

  public static Map<String, String> provideInstance(DataUsageModule module) {
    return proxyProvideHeaderMap(module);
  }

  public static DataUsageModule_ProvideHeaderMapFactory create(DataUsageModule module) {
    return new DataUsageModule_ProvideHeaderMapFactory(module);
  }

  public static Map<String, String> proxyProvideHeaderMap(DataUsageModule instance) {
    return atg.a(instance.provideHeaderMap(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
