package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The database of the UDP test rows (table "udp"). */
public class UploadDatabase implements DatabaseProvider {
    public final SQLiteDatabase db;

    public static final class Holder {
        public static final UploadDatabase INSTANCE = new UploadDatabase();
    }

    public UploadDatabase() {
        db = new SQLiteOpenHelper(AppContext.context, "udp", null, 3052000) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                AppContext.execSql(database, "create table udp (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + AppContext.getColumnDefinitions(ColumnKind.values()) + ","
                        + AppContext.getCommonColumnDefinitions() + ","
                        + AppContext.getColumnDefinitions(PhoneStateRecord.UdpField.values()) + ","
                        + AppContext.getColumnDefinitions(MeasurementFields.Field.values()) + ")");
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                AppContext.execSql(database, "drop table udp");
                onCreate(database);
            }
        }.getWritableDatabase();
    }

    @Override
    public SQLiteDatabase openDatabase() {
        return db;
    }
}
