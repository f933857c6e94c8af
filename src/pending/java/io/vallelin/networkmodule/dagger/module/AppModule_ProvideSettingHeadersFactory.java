/*
 * Turns one String map into another through AppModule.provideSettingHeaders. get() runs
 * provideInstance, which fetches the input map from the bym field when called, and the proxy
 * method passes the module's returned map to atg.a.
 */
package io.vallelin.networkmodule.dagger.module;

import java.util.Map;

import unnamed.atd;
import unnamed.atg;
import unnamed.bym;

public final class AppModule_ProvideSettingHeadersFactory implements atd<Map<String, String>> {
  private final AppModule module;

  /**
   * Input and output share the type Map<String, String>, so which map arrives here depends only on
   * the wiring, not on the type. A different header map would compile just as well.
   */
  private final bym<Map<String, String>> keyMapProvider;

  public AppModule_ProvideSettingHeadersFactory(AppModule module,
      bym<Map<String, String>> keyMapProvider) {
    this.module = module;
    this.keyMapProvider = keyMapProvider;
  }

  @Override
  public Map<String, String> get() {
    return provideInstance(module, keyMapProvider);
  }

  public static Map<String, String> provideInstance(AppModule module,
      bym<Map<String, String>> keyMapProvider) {
    return proxyProvideSettingHeaders(module, keyMapProvider.get());
  }

  public static AppModule_ProvideSettingHeadersFactory create(AppModule module,
      bym<Map<String, String>> keyMapProvider) {
    return new AppModule_ProvideSettingHeadersFactory(module, keyMapProvider);
  }

  public static Map<String, String> proxyProvideSettingHeaders(AppModule instance,
      Map<String, String> keyMap) {
    return atg.a(instance.provideSettingHeaders(keyMap), "Cannot return null from a non-@Nullable @Provides method");
  }
}
