package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The database of the core rows (table "core"): each row's values as one JSON text. */
public class CoreDatabase implements DatabaseProvider {
    public static CoreDatabase instance;
    public final SQLiteDatabase db;

    public static synchronized CoreDatabase getInstance() {
        if (instance == null) {
            instance = new CoreDatabase();
        }
        return instance;
    }

    public CoreDatabase() {
        db = new SQLiteOpenHelper(AppContext.context, "core", null, 3052000) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                AppContext.execSql(database, "create table core (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + AppContext.getColumnDefinitions(ColumnKind.values()) + ","
                        + AppContext.getCommonColumnDefinitions() + ",CORE_DATA TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                AppContext.execSql(database, "drop table core");
                onCreate(database);
            }
        }.getWritableDatabase();
    }

    @Override
    public SQLiteDatabase openDatabase() {
        return db;
    }
}
