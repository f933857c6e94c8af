/*
 * Supplies a String built by AppModule.provideApiKeyString from a Context. get() runs
 * provideInstance, which reads the Context from the bym field at that moment and hands it to the
 * proxy method; the proxy calls the module and passes the result to atg.a.
 */
package io.vallelin.networkmodule.dagger.module;

import android.content.Context;

import unnamed.atd;
import unnamed.atg;
import unnamed.bym;

public final class AppModule_ProvideApiKeyStringFactory implements atd<String> {
  private final AppModule module;

  /**
   * Read only inside provideInstance, so no Context is fetched when the factory is built.
   */
  private final bym<Context> contextProvider;

  public AppModule_ProvideApiKeyStringFactory(AppModule module, bym<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, contextProvider);
  }

  public static String provideInstance(AppModule module, bym<Context> contextProvider) {
    return proxyProvideApiKeyString(module, contextProvider.get());
  }

  public static AppModule_ProvideApiKeyStringFactory create(AppModule module, bym<Context> contextProvider) {
    return new AppModule_ProvideApiKeyStringFactory(module, contextProvider);
  }

  public static String proxyProvideApiKeyString(AppModule instance, Context context) {
    return atg.a(instance.provideApiKeyString(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
