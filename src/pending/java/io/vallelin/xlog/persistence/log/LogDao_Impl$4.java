/*
 * Runs a prepared log query and turns every result row into a LogBody. LogDao_Impl.getLogs()
 * creates one with an already-bound statement and passes it to Single.fromCallable, so the query
 * runs against the DAO's database only when call() is invoked. call() reads the rows through a
 * cursor and returns them as a list.
 */
package io.vallelin.xlog.persistence.log;

import android.database.Cursor;

import io.vallelin.xlog.data.LogBody;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.RoomSQLiteQuery;

class LogDao_Impl$4 implements Callable<List<LogBody>> {
  LogDao_Impl$4(LogDao_Impl logDao, RoomSQLiteQuery statement) {
    this.logDao = logDao;
    this.statement = statement;
  }

  @Override
  public List<LogBody> call() throws Exception {
    final Cursor _cursor = logDao.__db.query(statement);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // instead of the wrong field being read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfInstallId = _cursor.getColumnIndexOrThrow("install_id");
      final int _cursorIndexOfStackTrace = _cursor.getColumnIndexOrThrow("stacktrace");
      // Sized to the cursor's row count; with zero rows an empty list comes back, not null.
      final List<LogBody> _result = new ArrayList<LogBody>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogBody _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final String _tmpInstallId;
        _tmpInstallId = _cursor.getString(_cursorIndexOfInstallId);
        final String _tmpStackTrace;
        _tmpStackTrace = _cursor.getString(_cursorIndexOfStackTrace);
        _item = new LogBody(_tmpId,_tmpLevel,_tmpTag,_tmpMessage,_tmpCreated,_tmpInstallId,_tmpStackTrace);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed in finally so the cursor is freed even when reading a row throws.
      _cursor.close();
    }
  }

  @Override
  protected void finalize() {
    // call() does not release the statement, so it is released only when this object is finalized.
    statement.release();
  }

  final LogDao_Impl logDao;

  final RoomSQLiteQuery statement;
}
