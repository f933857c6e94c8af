/*
 * Builds and serves a Room database holding a single table, exception_log. createOpenHelper wires
 * a RoomOpenHelper delegate that creates, drops and validates that table and records an identity
 * hash in room_master_table, then passes the helper to the configured SQLite open-helper factory.
 * The invalidation tracker watches exception_log, and clearAllTables empties it before
 * checkpointing and vacuuming. exceptionLogDao lazily builds one shared DAO under a lock.
 */
package io.vallelin.xlog.persistence;

import android.content.Context;

import io.vallelin.xlog.persistence.exceptionlog.ExceptionLogDao;
import io.vallelin.xlog.persistence.exceptionlog.ExceptionLogDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public class XLogDb_Impl extends XLogDb {

  /**
   * Volatile so that the unlocked read in exceptionLogDao sees a DAO fully published by another
   * thread's locked write.
   */
  public volatile ExceptionLogDao _exceptionLogDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given schema version 20200. The two trailing strings are identity hashes
    // that Room compares with the hash stored in room_master_table when it opens the database, to
    // detect a schema mismatch.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(20200) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exception_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `error` TEXT NOT NULL, `fatal` INTEGER NOT NULL, `priority` INTEGER, `uncaught` INTEGER NOT NULL, `sdk_version` TEXT NOT NULL, `device_model` TEXT NOT NULL, `manufacturer` TEXT NOT NULL, `last_seen_at` INTEGER NOT NULL, `total` INTEGER NOT NULL, `first_seen_at` INTEGER NOT NULL, `class_name` TEXT NOT NULL, `line_number` INTEGER NOT NULL, `app_version` TEXT NOT NULL, `os_version` TEXT NOT NULL, `stack_trace` TEXT NOT NULL, `install_id` TEXT NOT NULL)");
        // The unique index allows at most one row per (error, priority) pair. Because priority is
        // nullable and SQLite treats NULLs as distinct in a unique index, rows with the same error
        // and a null priority are not blocked by it.
        _db.execSQL("CREATE UNIQUE INDEX `index_exception_log_error_priority` ON `exception_log` (`error`, `priority`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps room_master_table at a single row, so
        // running creation again overwrites the hash instead of adding another row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"67c48294485b850c3bad1413fd65b1f1\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only exception_log is dropped; room_master_table stays in place.
        _db.execSQL("DROP TABLE IF EXISTS `exception_log`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the invalidation tracker is initialised and the callbacks
        // run, so both see the opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape of exception_log, mirroring createAllTables. The boolean argument is NOT
        // NULL, which leaves priority as the only nullable column. The last argument is the
        // primary-key position: 1 for id and 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsExceptionLog = new HashMap<String, TableInfo.Column>(17);
        _columnsExceptionLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsExceptionLog.put("error", new TableInfo.Column("error", "TEXT", true, 0));
        _columnsExceptionLog.put("fatal", new TableInfo.Column("fatal", "INTEGER", true, 0));
        _columnsExceptionLog.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0));
        _columnsExceptionLog.put("uncaught", new TableInfo.Column("uncaught", "INTEGER", true, 0));
        _columnsExceptionLog.put("sdk_version", new TableInfo.Column("sdk_version", "TEXT", true, 0));
        _columnsExceptionLog.put("device_model", new TableInfo.Column("device_model", "TEXT", true, 0));
        _columnsExceptionLog.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", true, 0));
        _columnsExceptionLog.put("last_seen_at", new TableInfo.Column("last_seen_at", "INTEGER", true, 0));
        _columnsExceptionLog.put("total", new TableInfo.Column("total", "INTEGER", true, 0));
        _columnsExceptionLog.put("first_seen_at", new TableInfo.Column("first_seen_at", "INTEGER", true, 0));
        _columnsExceptionLog.put("class_name", new TableInfo.Column("class_name", "TEXT", true, 0));
        _columnsExceptionLog.put("line_number", new TableInfo.Column("line_number", "INTEGER", true, 0));
        _columnsExceptionLog.put("app_version", new TableInfo.Column("app_version", "TEXT", true, 0));
        _columnsExceptionLog.put("os_version", new TableInfo.Column("os_version", "TEXT", true, 0));
        _columnsExceptionLog.put("stack_trace", new TableInfo.Column("stack_trace", "TEXT", true, 0));
        _columnsExceptionLog.put("install_id", new TableInfo.Column("install_id", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExceptionLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExceptionLog = new HashSet<TableInfo.Index>(1);
        _indicesExceptionLog.add(new TableInfo.Index("index_exception_log_error_priority", true, Arrays.asList("error","priority")));
        final TableInfo _infoExceptionLog = new TableInfo("exception_log", _columnsExceptionLog, _foreignKeysExceptionLog, _indicesExceptionLog);
        final TableInfo _existingExceptionLog = TableInfo.read(_db, "exception_log");
        // Any difference between the expected table and what read() finds on disk fails the open
        // with both descriptions in the message. This covers columns, types, nullability, foreign
        // keys and the unique index.
        if (! _infoExceptionLog.equals(_existingExceptionLog)) {
          throw new IllegalStateException("Migration didn't properly handle exception_log(io.vallelin.xlog.data.ExceptionLog).\n"
                  + " Expected:\n" + _infoExceptionLog + "\n"
                  + " Found:\n" + _existingExceptionLog);
        }
      }
    }, "67c48294485b850c3bad1413fd65b1f1", "8f1d434e6f4b79b28d74087983819de8");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // Checked after the Room helper is built but before the SQLite configuration, whose builder
    // takes this context.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openHelper).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "exception_log");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread. The delete, checkpoint and vacuum below all do disk
    // work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `exception_log`");
      super.setTransactionSuccessful();
    } finally {
      // Run in finally so the transaction is closed even if the DELETE throws. The checkpoint then
      // flushes the write-ahead log. VACUUM runs afterwards to reclaim the freed pages, but it is
      // skipped while an outer transaction is still open, since SQLite rejects VACUUM inside a
      // transaction.
      super.endTransaction();
      final SupportSQLiteDatabase _frameworkDb = _db;
      _frameworkDb.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_frameworkDb.inTransaction()) {
        _frameworkDb.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ExceptionLogDao exceptionLogDao() {
    // Double-checked locking: once the DAO is set, callers return it without taking the lock. The
    // second null check inside synchronized stops two racing threads from each building a DAO.
    if (_exceptionLogDao != null) {
      return _exceptionLogDao;
    } else {
      synchronized(this) {
        if(_exceptionLogDao == null) {
          _exceptionLogDao = new ExceptionLogDao_Impl(this);
        }
        return _exceptionLogDao;
      }
    }
  }
}
