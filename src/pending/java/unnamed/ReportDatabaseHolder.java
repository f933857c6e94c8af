package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Process-wide holder for the writable reports database; instance, helper and database are all
 * static.
 */
public class ReportDatabaseHolder implements DatabaseProvider {
    public static ReportDatabaseHolder instance;
    public static ReportOpenHelper helper;
    public static SQLiteDatabase database;
    public ReportDatabaseHolder() {
        helper = new ReportOpenHelper(SdkUtils.appContext);
    }
    /**
     * The outer test skips the lock once both exist. Inside the lock, the instance must be created
     * first because its constructor sets helper, which the next line needs.
     */
    public static ReportDatabaseHolder getInstance() {
        if (instance == null || database == null) {
            synchronized (ReportDatabaseHolder.class) {
                if (instance == null) instance = new ReportDatabaseHolder();
                if (database == null) database = helper.getWritableDatabase();
            }
        }
        return instance;
    }
    @Override
    public SQLiteDatabase getDatabase() {
        return database;
    }
    public static class ReportOpenHelper extends SQLiteOpenHelper  {
        public ReportOpenHelper(Context ctx) {
            // Raising 3052000 triggers onUpgrade on existing installs; lowering it triggers
            // onDowngrade.
            super(ctx, "reports", null, 3052000);
        }
        @Override
        public void onCreate(SQLiteDatabase db) {
            ArrayList<String> statements = new ArrayList<String>();
            // One table: an autoincrement id, then core fields, common columns and report extra
            // fields, in that order.
            StringBuilder query = StringHelper.newBuilder("create table reports (_id INTEGER PRIMARY KEY AUTOINCREMENT,");
            query.append(SdkUtils.columnDefinitions(CoreField.values()));
            query.append(",");
            query.append(SdkUtils.commonColumnDefinitions() + "," + SdkUtils.columnDefinitions(ReportExtras.Field.values()));
            query.append(" )");
            statements.add(query.toString());
            Iterator<String> iterator = statements.iterator();
            while (iterator.hasNext()) {
                SdkUtils.execSql(db, iterator.next());
            }
        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
            // Base, extras and core statements run in that order. Any failure drops the table and
            // recreates it empty, losing stored reports.
            List<String> statements = SdkUtils.upgradeStatements(newVer, oldVer, "reports");
            statements.addAll(SdkUtils.upgradeStatements(newVer, oldVer, "reports", ReportExtras.Field.values()));
            statements.addAll(SdkUtils.upgradeStatements(newVer, oldVer, "reports", CoreField.values()));
            try {
                for (String query: statements) {
                    db.execSQL(query);
                }
            } catch (Exception ex) {
                SdkUtils.execSql(db, "drop table reports");
                onCreate(db);
            }
        }
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVer, int newVer) {
            // Downgrades never migrate: the table is always dropped and rebuilt empty.
            SdkUtils.execSql(db, "drop table reports");
            onCreate(db);
        }
    }
}
