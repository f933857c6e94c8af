/*
 * Supplies SharedPreferences by resolving a Context through its provider on each get() and handing
 * it to LibraryModule.provideSharedPreferences. A null result is reported through
 * Preconditions.checkNotNull instead of being returned.
 */
package io.vallelin.xlog.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider;

public final class LibraryModule_ProvideSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final LibraryModule module;

  private final Provider<Context> contextProvider;

  public LibraryModule_ProvideSharedPreferencesFactory(
      LibraryModule module, Provider<Context> contextProvider) {
    this.module = module;
    // The provider is stored, not queried, so a Context binding that fails surfaces only on the
    // first get().
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(module, contextProvider);
  }

  public static SharedPreferences provideInstance(
      LibraryModule module, Provider<Context> contextProvider) {
    return proxyProvideSharedPreferences(module, contextProvider.get());
  }

  public static LibraryModule_ProvideSharedPreferencesFactory create(
      LibraryModule module, Provider<Context> contextProvider) {
    return new LibraryModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences proxyProvideSharedPreferences(
      LibraryModule instance, Context context) {
    // Each call passes the Context resolved just now, so a provider that yields different contexts
    // leads to separate calls to the module method.
    return Preconditions.checkNotNull(
        instance.provideSharedPreferences(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
