/*
 * Supplies SharedPreferences by pulling a Context from its provider and handing it to
 * PreferencesModule.provideSharedPreferences, then passing the result through
 * Preconditions.checkNotNull. get() delegates to the static provideInstance, which delegates to
 * proxyProvideSharedPreferences, so a caller that already holds a module and a Context can skip
 * the provider entirely.
 */
package io.vallelin.networkmodule.dagger.module;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider;

public final class PreferencesModule_ProvideSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final PreferencesModule module;

  private final Provider<Context> contextProvider;

  public PreferencesModule_ProvideSharedPreferencesFactory(
      PreferencesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final SharedPreferences get() {
    return provideInstance(module, contextProvider);
  }

  public static SharedPreferences provideInstance(
      PreferencesModule module, Provider<Context> contextProvider) {
    return proxyProvideSharedPreferences(module, contextProvider.get());
  }

  public static PreferencesModule_ProvideSharedPreferencesFactory create(
      PreferencesModule module, Provider<Context> contextProvider) {
    return new PreferencesModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences proxyProvideSharedPreferences(
      PreferencesModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
