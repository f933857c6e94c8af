/*
 * Stores a "last create time" for each name in an SQLite table named alarms, through one shared
 * instance. getInstance creates the helper and opens a writable database, keeping both in static
 * fields. saveAlarm and getLastCreateTime both use that static database, so getInstance must have
 * run before either is called. The table's columns come from the AlarmColumn enum, which onCreate
 * and onUpgrade hand to AppContext helpers to build the schema SQL.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

public class AlarmDatabase implements DatabaseProvider {
    public static AlarmDatabase DB_INSTANCE;
    public static AlarmDbHelper dbHelper = null;
    public static SQLiteDatabase database = null;

    public AlarmDatabase(){
        dbHelper = new AlarmDbHelper(AppContext.context);
    }

    public static AlarmDatabase getInstance(){
        // The outer check skips the lock once both fields are set. The inner checks keep a thread
        // that waited on the lock from building a second instance or reopening the database.
        if(DB_INSTANCE == null || database == null){
            synchronized(AlarmDatabase.class){
                if(DB_INSTANCE == null)
                    DB_INSTANCE = new AlarmDatabase();

                // This is checked apart from the instance, so a null database is opened even when
                // DB_INSTANCE already exists; dbHelper is set by the constructor.
                if(database == null)
                    database = dbHelper.getWritableDatabase();
            }
        }
        return DB_INSTANCE;
    }

    @Override
    public SQLiteDatabase openDatabase() {
        return database;
    }

    public static class AlarmDbHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = "alarms";
        /**
         * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade
         * or onDowngrade when they differ.
         */
        private static final int DATABASE_VERSION = 71000000;

        public AlarmDbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Produces "create table alarms (_id INTEGER PRIMARY KEY AUTOINCREMENT," followed by
            // the definitions of every AlarmColumn and a closing parenthesis.
            StringBuilder stringBuilder = ProtoHelper.newBuilderWith("create table alarms (_id INTEGER PRIMARY KEY AUTOINCREMENT,");
            stringBuilder.append(AppContext.getColumnDefinitions(AlarmColumn.values()));
            stringBuilder.append(" )");
            AppContext.execSql(db, stringBuilder.toString());
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Sends a downgrade through the same column-list SQL as an upgrade, instead of
            // SQLiteOpenHelper's default, which throws.
            onUpgrade(db, oldVersion, newVersion);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The new version is passed before the old one.
            List<String> sqlList = AppContext.getUpgradeColumns(newVersion, oldVersion, "alarms", AlarmColumn.values());
            try{
                for(String sql : sqlList) db.execSQL(sql);
            }catch (Exception e){
                AppContext.execSql(db, "DROP TABLE alarms");
                onCreate(db);
            }
        }
    }

    /**
     * Each constant names a column and carries the Java type and version that the schema helpers
     * read.
     */
    public enum AlarmColumn implements CellFieldKey {
        NAME(String.class, 4000),
        LAST_CREATE_TIME(Long.class, 4000);

        public final Class type;
        public final int version;

        AlarmColumn(Class type, int version) {
            this.type = type;
            this.version = version;
        }

        @Override
        public int getVersion() {
            return version;
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public Class getType() {
            return type;
        }
    }

    /**
     * Deletes any rows with this name and then inserts a fresh row, so after the call the name has
     * one current row.
     */
    public void saveAlarm(String value, long lastCreateTime) {
        String sql = ProtoHelper.newBuilderWith("delete from alarms where ")
                .append(AlarmColumn.NAME)
                .append(" = ").append(DatabaseUtils.sqlEscapeString(String.valueOf(value))).toString();
        AppContext.execSql(database, sql);

        ContentValues values = new ContentValues();
        values.put(AlarmColumn.NAME.name(), value);
        values.put(AlarmColumn.LAST_CREATE_TIME.name(), lastCreateTime);
        database.insert("alarms", null, values);
    }

    public long getLastCreateTime(String value) {
        SQLiteStatement statement = database.compileStatement("select " + AlarmColumn.LAST_CREATE_TIME + " from alarms where " + AlarmColumn.NAME + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(value)));
        try {
            // Returns the first column of the first row. When there is no row, the call throws
            // SQLiteDoneException, which becomes 0.
            return statement.simpleQueryForLong();
        }catch(SQLiteDoneException ignored){
            return 0;
        }finally {
            // The compiled statement is closed on every path, including the 0 return.
            statement.close();
        }
    }
}
