/*
 * Deletes a log row by primary key: only the LogBody's id is bound, so the body's other fields
 * play no part in matching.
 */
package io.vallelin.xlog.persistence.log;

import io.vallelin.xlog.data.LogBody;

import unnamed.EntityDeletionOrUpdateAdapter;
import unnamed.RoomDatabase;
import unnamed.SupportSQLiteStatement;

class LogDao_Impl$2 extends EntityDeletionOrUpdateAdapter<LogBody> {
  LogDao_Impl$2(LogDao_Impl logDao, RoomDatabase database) {
    super(database);
    this.logDao = logDao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `log` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, LogBody value) {
    stmt.bindLong(1, value.getId());
  }

  final LogDao_Impl logDao;
}
