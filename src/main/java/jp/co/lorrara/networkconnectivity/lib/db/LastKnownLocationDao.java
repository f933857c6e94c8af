/*
 * Stores and reads back one last-known position in the LastKnowLocation table through the shared
 * DatabaseHelper. save writes latitude and longitude from a LocationInfo under a fixed id, and
 * findLastKnown rebuilds a LastKnownLocation from the first row. Both methods log errors through
 * DebugLog instead of throwing.
 */
package jp.co.lorrara.networkconnectivity.lib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import jp.co.lorrara.networkconnectivity.lib.db.dto.LastKnownLocation;
import jp.co.lorrara.networkconnectivity.lib.db.dto.LastKnownLocationTable;
import jp.co.lorrara.networkconnectivity.lib.util.DebugLog;
import jp.co.lorrara.networkconnectivity.lib.util.LocationInfo;

public final class LastKnownLocationDao {
    public static LastKnownLocationDao instance;

    public static LastKnownLocationDao getInstance() {
        if (LastKnownLocationDao.instance == null) {
            LastKnownLocationDao.instance = new LastKnownLocationDao();
        }
        return LastKnownLocationDao.instance;
    }

    public static LastKnownLocation findLastKnown(final Context context) {
        Cursor cursor = null;
        try {
            final SQLiteDatabase db = DatabaseHelper.getInstance(context).getReadableDatabase();
            cursor = db.query("LastKnowLocation", LastKnownLocationTable.COLUMNS, null, null, null, null, "id asc");

            // Only the row with the lowest id is read; an empty table or a query error returns
            // null.
            if ((cursor != null) && (cursor.moveToNext())) {
                new LastKnownLocationTable();
                // The return value is built before the finally block closes the cursor, so
                // fromCursor still reads an open row.
                return LastKnownLocationTable.fromCursor(cursor);
            }

        } catch (Exception ex) {
            DebugLog.logException(context, "LastKnownLocationDao", "findLastKnown", ex);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Keeps one row (id 1), replaced by each new fix, so findLastKnown reads the latest one.
     */
    public static void save(final Context context, LocationInfo location) {
        try {
            ContentValues values = new ContentValues();
            values.put("id", 1);
            values.put("latitude", location.latitude);
            values.put("longitude", location.longitude);
            // CONFLICT_REPLACE removes any existing row with id 1 before inserting, so this method
            // never adds a second row; a null location throws inside the try and is only logged.
            DatabaseHelper.getInstance(context).getWritableDatabase().insertWithOnConflict(
                    "LastKnowLocation", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception ex) {
            DebugLog.logException(context, "LastKnownLocationDao", "save", ex);
        }
    }
}
