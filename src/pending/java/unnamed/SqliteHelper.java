package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface SqliteHelper {
    class Configuration {
        public final Context context;
        public final String databaseName;
        public final DatabaseCallback callback;
        public Configuration(Context context, String databaseName, DatabaseCallback callback) {
            this.context = context;
            this.databaseName = databaseName;
            this.callback = callback;
        }
    }
    /**
     * Carries the schema version. Subclasses must implement create and upgrade, and configure does
     * nothing by default.
     */
    abstract class DatabaseCallback {
        public final int version;
        public DatabaseCallback(int version) {
            this.version = version;
        }
        public abstract void onUpgrade(DatabaseHandle db, int oldVersion, int newVersion);
        public abstract void onCreate(DatabaseHandle db);
        public void onConfigure(DatabaseHandle db) {
        }
        /**
         * A closed database has only its own file deleted. An open one has its attached list read
         * and is then closed; deletion happens in finally, so it runs even if closing fails.
         */
        public void onCorruption(DatabaseHandle db) {
            StringBuilder sb = StringHelper.newBuilder("Corruption reported by sqlite on database: ");
            SqliteDatabaseWrapper sqLiteDataSource = (SqliteDatabaseWrapper)db;
            sb.append(sqLiteDataSource.getPath()).toString();
            if (!sqLiteDataSource.database.isOpen()) {
                this.deleteDatabaseFile(sqLiteDataSource.getPath());
                return;
            }
            List<Pair<String, String>> dbs = null;
            try {
                try {
                    dbs = sqLiteDataSource.database.getAttachedDbs();
                } catch (SQLiteException sq) {
                    // attached databases unknown; the main file is deleted below
                }
                try {
                    sqLiteDataSource.close();
                } catch (IOException io) {
                }
            } finally {
                if (dbs != null) {
                    // The attached list includes the main database, so its file is deleted here
                    // too.
                    for (Pair<String, String> attached : dbs) {
                        this.deleteDatabaseFile(attached.second);
                    }
                } else {
                    this.deleteDatabaseFile(sqLiteDataSource.getPath());
                }

            }
        }
        public final void deleteDatabaseFile(String databaseFile) {
            // In-memory and blank names are skipped. Delete errors are swallowed so corruption
            // handling doesn't throw from here.
            if (!databaseFile.equalsIgnoreCase(":memory:") && databaseFile.trim().length() != 0) {
                StringHelper.concat("deleting the database file: ", databaseFile);
                try {
                    int sdkInt = Build.VERSION.SDK_INT;
                    SQLiteDatabase.deleteDatabase(new File(databaseFile));
                } catch (Exception ex) {
                }
            }
        }
    }
    interface Listener {
    }
}
