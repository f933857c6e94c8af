/*
 * Opens a process-wide SQLite database holding a single "speed" table, shared through static
 * fields. getInstance creates the instance and its open helper, then opens the writable database.
 * Opening lets the helper create the table, upgrade its columns or drop and rebuild it, depending
 * on the stored version.
 */
package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class SpeedDatabase implements DatabaseProvider {
    public static SpeedDatabase instance;
    public static SpeedDatabaseOpenHelper helper;
    public static SQLiteDatabase database;

    /**
     * Each construction replaces the static helper; getInstance constructs only while instance is
     * null.
     */
    public SpeedDatabase() {
        helper = new SpeedDatabaseOpenHelper(AppContext.context);
    }

    /**
     * The unlocked check lets calls skip the lock once both fields are set. Inside the lock each
     * field is tested again, so two racing first callers create one instance and open one
     * database.
     */
    public static SpeedDatabase getInstance() {
        if (instance == null || database == null) {
            synchronized (SpeedDatabase.class) {
                if (instance == null) {
                    instance = new SpeedDatabase();
                }
                // Opening here runs onCreate, onUpgrade or onDowngrade on the helper when the
                // stored version differs.
                if (database == null) {
                    database = helper.getWritableDatabase();
                }
            }
        }

        return instance;
    }

    @Override
    public SQLiteDatabase openDatabase() {
        return database;
    }

    public static class SpeedDatabaseOpenHelper extends SQLiteOpenHelper {

        public SpeedDatabaseOpenHelper(Context context) {
            // SQLiteOpenHelper compares this version number with the one stored in the file to
            // choose onCreate, onUpgrade or onDowngrade.
            super(context, "speed", null, 3052000);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            List<String> queries = new ArrayList<>();
            // One create statement: _id first, then the ColumnKind columns, the common columns,
            // the SpeedMeasurementResult.Value columns and the MeasurementFields.Field columns,
            // comma-joined.
            queries.add(ProtoHelper.newBuilderWith("create table speed (_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                    .append(AppContext.getColumnDefinitions(ColumnKind.values())).append(",")
                    .append(AppContext.getCommonColumnDefinitions() + "," +
                            AppContext.getColumnDefinitions(SpeedMeasurementResult.Value.values()) + "," +
                            AppContext.getColumnDefinitions(MeasurementFields.Field.values()))
                    .append(" )").toString());
            for (String query : queries) {
                AppContext.execSql(db, query);
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A downgrade keeps no rows: the table is dropped and rebuilt with the current
            // columns.
            AppContext.execSql(db, "drop table speed");
            onCreate(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                // Table-level statements come first, then column changes for the three column
                // enums, each computed from the old and new versions.
                List<String> queries = AppContext.getTableUpgradeStatements(newVersion, oldVersion, "speed");
                queries.addAll(AppContext.getUpgradeColumns(newVersion, oldVersion, "speed", SpeedMeasurementResult.Value.values()));
                queries.addAll(AppContext.getUpgradeColumns(newVersion, oldVersion, "speed", MeasurementFields.Field.values()));
                queries.addAll(AppContext.getUpgradeColumns(newVersion, oldVersion, "speed", ColumnKind.values()));
                for (String query : queries) {
                    // db.execSQL throws SQLException on a failing statement, which sends control
                    // to the rebuild below.
                    db.execSQL(query);
                }
            } catch (SQLException e) {
                // Any failed upgrade statement ends in dropping the table and recreating it empty.
                AppContext.execSql(db, "drop table speed");
                onCreate(db);
            }
        }

    }
}
