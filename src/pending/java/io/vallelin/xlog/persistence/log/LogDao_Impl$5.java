/*
 * Runs a single-value query, here the row count from getLogsCount(), and returns the first column
 * of the first row as a Long.
 */
package io.vallelin.xlog.persistence.log;

import android.arch.persistence.room.EmptyResultSetException;
import android.database.Cursor;

import java.util.concurrent.Callable;

import unnamed.RoomSQLiteQuery;

class LogDao_Impl$5 implements Callable<Long> {
  LogDao_Impl$5(LogDao_Impl logDao, RoomSQLiteQuery statement) {
    this.logDao = logDao;
    this.statement = statement;
  }

  @Override
  public Long call() throws Exception {
    final Cursor _cursor = logDao.__db.query(statement);
    try {
      final Long _result;
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      // When there is no row or the first column is NULL, an EmptyResultSetException naming the
      // SQL is thrown instead of returning null.
      if (_result == null) {
        throw new EmptyResultSetException("Query returned empty result set: " + statement.getSql());
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected void finalize() {
    // As with the list query, the statement is released only at finalization.
    statement.release();
  }

  final LogDao_Impl logDao;

  final RoomSQLiteQuery statement;
}
