/*
 * Supplies a String from AppModule.provideGaid given a Context. get() resolves the Context through
 * the bym field only when called, and the proxy method calls the module and returns what atg.a
 * gives back.
 */
package io.vallelin.networkmodule.dagger.module;

import android.content.Context;

import unnamed.atd;
import unnamed.atg;
import unnamed.bym;

public final class AppModule_ProvideGaidFactory implements atd<String> {
  private final AppModule module;

  private final bym<Context> contextProvider;

  public AppModule_ProvideGaidFactory(AppModule module, bym<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, contextProvider);
  }

  public static String provideInstance(AppModule module, bym<Context> contextProvider) {
    return proxyProvideGaid(module, contextProvider.get());
  }

  public static AppModule_ProvideGaidFactory create(AppModule module, bym<Context> contextProvider) {
    return new AppModule_ProvideGaidFactory(module, contextProvider);
  }

  /**
   * Yields a plain String just like the api key factory, so the two values differ only by which
   * factory the wiring chooses.
   */
  public static String proxyProvideGaid(AppModule instance, Context context) {
    return atg.a(instance.provideGaid(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
