/*
 * Obtains the XLogDb by calling PersistenceModule.provideDatabase with a Context taken from its
 * provider on each get(). Nothing is cached in this class, so every call reaches the module again,
 * and whether that creates a second database object is up to the module. A null return becomes a
 * checkNotNull failure.
 */
package io.vallelin.xlog.di.module;

import android.content.Context;

import io.vallelin.xlog.persistence.XLogDb;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider;

public final class PersistenceModule_ProvideDatabaseFactory implements Factory<XLogDb> {
  private final PersistenceModule module;

  private final Provider<Context> contextProvider;

  public PersistenceModule_ProvideDatabaseFactory(PersistenceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public XLogDb get() {
    return provideInstance(module, contextProvider);
  }

  public static XLogDb provideInstance(PersistenceModule module,
      Provider<Context> contextProvider) {
    // The Context is fetched only now, never in the constructor, so building the factory does not
    // need a Context yet.
    return proxyProvideDatabase(module, contextProvider.get());
  }

  public static PersistenceModule_ProvideDatabaseFactory create(PersistenceModule module,
      Provider<Context> contextProvider) {
    return new PersistenceModule_ProvideDatabaseFactory(module, contextProvider);
  }

  public static XLogDb proxyProvideDatabase(PersistenceModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
