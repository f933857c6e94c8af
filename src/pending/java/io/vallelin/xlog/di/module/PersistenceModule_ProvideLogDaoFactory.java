/*
 * Yields a LogDao by handing the XLogDb from dbProvider to PersistenceModule.provideLogDao each
 * time get() is called. It works the same way as the ExceptionLogDao factory, differing only in
 * the module method and the DAO type. A null DAO is refused with the checkNotNull message.
 */
package io.vallelin.xlog.di.module;

import io.vallelin.xlog.persistence.XLogDb;
import io.vallelin.xlog.persistence.log.LogDao;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider;

public final class PersistenceModule_ProvideLogDaoFactory implements Factory<LogDao> {
  private final PersistenceModule module;

  private final Provider<XLogDb> dbProvider;

  public PersistenceModule_ProvideLogDaoFactory(PersistenceModule module,
      Provider<XLogDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public LogDao get() {
    return provideInstance(module, dbProvider);
  }

  public static LogDao provideInstance(PersistenceModule module, Provider<XLogDb> dbProvider) {
    return proxyProvideLogDao(module, dbProvider.get());
  }

  public static PersistenceModule_ProvideLogDaoFactory create(PersistenceModule module,
      Provider<XLogDb> dbProvider) {
    return new PersistenceModule_ProvideLogDaoFactory(module, dbProvider);
  }

  /**
   * A static entry point that skips the providers when a caller already holds the XLogDb.
   */
  public static LogDao proxyProvideLogDao(PersistenceModule instance, XLogDb db) {
    return Preconditions.checkNotNull(instance.provideLogDao(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
