/*
 * Obtains an ExceptionLogDao from PersistenceModule.provideExceptionLogDao, passing it the XLogDb
 * that dbProvider returns at call time. The DAO is tied to whatever database object that provider
 * gives. If the provider returns a fresh XLogDb on each get(), each DAO sits over a different
 * database object. A null DAO is refused by checkNotNull.
 */
package io.vallelin.xlog.di.module;

import io.vallelin.xlog.persistence.XLogDb;
import io.vallelin.xlog.persistence.exceptionlog.ExceptionLogDao;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider;

public final class PersistenceModule_ProvideExceptionLogDaoFactory implements Factory<ExceptionLogDao> {
  private final PersistenceModule module;

  private final Provider<XLogDb> dbProvider;

  public PersistenceModule_ProvideExceptionLogDaoFactory(PersistenceModule module,
      Provider<XLogDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public ExceptionLogDao get() {
    return provideInstance(module, dbProvider);
  }

  public static ExceptionLogDao provideInstance(PersistenceModule module,
      Provider<XLogDb> dbProvider) {
    // An exception from dbProvider propagates from here before provideExceptionLogDao runs.
    return proxyProvideExceptionLogDao(module, dbProvider.get());
  }

  public static PersistenceModule_ProvideExceptionLogDaoFactory create(PersistenceModule module,
      Provider<XLogDb> dbProvider) {
    return new PersistenceModule_ProvideExceptionLogDaoFactory(module, dbProvider);
  }

  public static ExceptionLogDao proxyProvideExceptionLogDao(PersistenceModule instance,
      XLogDb db) {
    return Preconditions.checkNotNull(instance.provideExceptionLogDao(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
