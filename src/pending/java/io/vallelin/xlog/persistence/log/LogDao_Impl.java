/*
 * Implements LogDao on a RoomDatabase. The constructor builds three adapters once: one for insert,
 * one for delete by id and one for full-row update. Each write method wraps its adapter call in
 * its own transaction. Reads return a Single around a callable that queries __db later, so
 * getLogs() and getLogsCount() only prepare and bind the statement.
 */
package io.vallelin.xlog.persistence.log;

import io.vallelin.xlog.data.LogBody;

import java.util.List;

import unnamed.EntityDeletionOrUpdateAdapter;
import unnamed.EntityInsertionAdapter;
import unnamed.RoomDatabase;
import unnamed.RoomSQLiteQuery;
import unnamed.Single;

public class LogDao_Impl implements LogDao {
  /**
   * Left package-visible so the query callables can reach the database.
   */
  final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLogBody;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLogBody;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLogBody;

  public LogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogBody = new LogDao_Impl$1(this, __db);
    this.__deletionAdapterOfLogBody = new LogDao_Impl$2(this, __db);
    this.__updateAdapterOfLogBody = new LogDao_Impl$3(this, __db);
  }

  @Override
  public void insertLog(final LogBody log) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLogBody.insert(log);
      // The transaction is marked successful only after the adapter returns; if the adapter
      // throws, endTransaction() runs without that mark and the write is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLogs(final List<LogBody> logs) {
    __db.beginTransaction();
    try {
      // The whole list is deleted in one transaction, so a failure part way through removes none
      // of the rows.
      __deletionAdapterOfLogBody.handleMultiple(logs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLog(final LogBody popped) {
    __db.beginTransaction();
    try {
      __updateAdapterOfLogBody.handle(popped);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<LogBody>> getLogs(final int limit) {
    final String _sql = "SELECT * FROM log LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // limit fills the single placeholder; with 50, at most 50 rows come back, and since there is
    // no ORDER BY, which rows they are is not fixed.
    _statement.bindLong(_argIndex, limit);
    return Single.fromCallable(new LogDao_Impl$4(this, _statement));
  }

  @Override
  public Single<Long> getLogsCount() {
    final String _sql = "SELECT COUNT(*) FROM log";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new LogDao_Impl$5(this, _statement));
  }
}
