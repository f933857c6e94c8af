/*
 * Updates an existing log row from a LogBody, rewriting all seven columns of the row whose id
 * equals the body's id.
 */
package io.vallelin.xlog.persistence.log;

import io.vallelin.xlog.data.LogBody;

import unnamed.EntityDeletionOrUpdateAdapter;
import unnamed.RoomDatabase;
import unnamed.SupportSQLiteStatement;

class LogDao_Impl$3 extends EntityDeletionOrUpdateAdapter<LogBody> {
  LogDao_Impl$3(LogDao_Impl logDao, RoomDatabase database) {
    super(database);
    this.logDao = logDao;
  }

  @Override
  public String createQuery() {
    // With OR REPLACE, if the new values clash with another row's unique constraint, that other
    // row is removed so this update still goes through.
    return "UPDATE OR REPLACE `log` SET `id` = ?,`level` = ?,`tag` = ?,`message` = ?,`created` = ?,`install_id` = ?,`stacktrace` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, LogBody value) {
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getLevel());
    if (value.getTag() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getTag());
    }
    if (value.getMessage() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getMessage());
    }
    stmt.bindLong(5, value.getCreated());
    if (value.getInstallId() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getInstallId());
    }
    if (value.getStackTrace() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getStackTrace());
    }
    // Parameter 8 feeds the WHERE clause with the same id bound as parameter 1, so this statement
    // never changes a row's key.
    stmt.bindLong(8, value.getId());
  }

  final LogDao_Impl logDao;
}
