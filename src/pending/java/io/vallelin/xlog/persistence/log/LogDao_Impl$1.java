/*
 * Inserts a LogBody as one row of the log table by supplying the SQL and binding the body's seven
 * fields to its placeholders in column order.
 */
package io.vallelin.xlog.persistence.log;

import io.vallelin.xlog.data.LogBody;

import unnamed.EntityInsertionAdapter;
import unnamed.RoomDatabase;
import unnamed.SupportSQLiteStatement;

class LogDao_Impl$1 extends EntityInsertionAdapter<LogBody> {
  LogDao_Impl$1(LogDao_Impl logDao, RoomDatabase database) {
    super(database);
    this.logDao = logDao;
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) sends NULL instead of an id of 0, so SQLite can choose the key when id is the
    // rowid column; OR IGNORE skips a row that would break a constraint instead of failing the
    // insert.
    return "INSERT OR IGNORE INTO `log`(`id`,`level`,`tag`,`message`,`created`,`install_id`,`stacktrace`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, LogBody value) {
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getLevel());
    // The four text fields may be null and must go through bindNull; level and created are
    // primitives and are always bound as longs.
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
  }

  final LogDao_Impl logDao;
}
