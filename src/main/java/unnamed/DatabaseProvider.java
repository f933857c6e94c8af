package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Owner of one of the SDK's databases. */
public interface DatabaseProvider {
    SQLiteDatabase openDatabase();
}
