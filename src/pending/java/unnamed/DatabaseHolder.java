/*
 * Provides one writable database wrapped in a single DatabaseWrapper, which the open helper, its
 * corruption handler and callers share through a one-element array. getDatabase opens the writable
 * database; if an upgrade or downgrade ran during that open, it closes the database and opens it
 * again, so callers get a database opened without a migration. close drops the cached wrapper so
 * that the next open wraps the new connection.
 */
package unnamed;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHolder implements SqliteHelper {

	public final OpenHelper helper;

	public DatabaseHolder(Context context, String name, final SqliteHelper.DatabaseCallback callback) {
		// The array is needed because the corruption handler is created inside the super call,
		// before any field can be assigned; the handler and the helper capture the same array.
		final DatabaseWrapper[] dbRef = new DatabaseWrapper[1];
		helper = new OpenHelper(context, name, dbRef, callback);
	}

	@Override
	public Database getDatabase() {
		return helper.getDatabase();
	}

	public static class OpenHelper extends SQLiteOpenHelper {
		public final DatabaseWrapper[] dbRef;
		public final DatabaseCallback callback;
		public boolean migrating;

		public OpenHelper(Context context, String name, final DatabaseWrapper[] dbRef, final DatabaseCallback callback) {
			super(context, name, null, callback.version, new DatabaseErrorHandler() {
				@Override
				public void onCorruption(SQLiteDatabase dbObj) {
					DatabaseWrapper db = dbRef[0];
					if (db != null) {
						// Corruption reported before any wrapper exists is ignored.
						callback.onCorruption(db);
					}
				}
			});
			this.callback = callback;
			this.dbRef = dbRef;
		}

		public synchronized Database getDatabase() {
			// Reset before each open: onUpgrade and onDowngrade set it during getWritableDatabase,
			// while onCreate leaves it false, so a freshly created database is returned without
			// reopening.
			migrating = false;
			SQLiteDatabase db = super.getWritableDatabase();
			if (migrating) {
				// there was a migration, close and return a new instance.
				close();
				return getDatabase();
			} else {
				return wrapDatabase(db);
			}
		}

		@Override
		public synchronized void close() {
			super.close();
			dbRef[0] = null;
		}

		@Override
		public void onConfigure(SQLiteDatabase db) {
			callback.onConfigure(wrapDatabase(db));
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			DatabaseWrapper wrapped = wrapDatabase(db);
			RoomCallback roomCallback = (RoomCallback) callback;
			roomCallback.writeIdentity(wrapped);
			roomCallback.delegate.createAllTables(wrapped);
			roomCallback.delegate.onCreate(wrapped);
		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			migrating = true;
			DatabaseWrapper wrapped = wrapDatabase(db);
			((RoomCallback) callback).onUpgrade(wrapped, oldVersion, newVersion);
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			// During a migration the open callback is held back; it runs on the reopen that
			// getDatabase performs.
			if (!migrating) {
				// if it's not upgrading/downgrading, open databases.
				callback.onOpen(wrapDatabase(db));
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			migrating = true;
			callback.onUpgrade(wrapDatabase(db), oldVersion, newVersion);
		}

		public DatabaseWrapper wrapDatabase(SQLiteDatabase db) {
			if (dbRef[0] == null) {
				dbRef[0] = new DatabaseWrapper(db);
			}
			return dbRef[0];
		}
	}
}
