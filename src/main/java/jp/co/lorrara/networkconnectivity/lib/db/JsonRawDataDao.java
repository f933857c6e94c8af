/*
 * Reads the rows of the JsonRawData table whose div column equals a given value, in ascending id
 * order, and turns each cursor row into a JsonRawData with JsonRawDataTable.fromCursor.
 */
package jp.co.lorrara.networkconnectivity.lib.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.lorrara.networkconnectivity.lib.db.dto.JsonRawData;
import jp.co.lorrara.networkconnectivity.lib.db.dto.JsonRawDataTable;
import jp.co.lorrara.networkconnectivity.lib.util.DebugLog;

public final class JsonRawDataDao {
    public static JsonRawDataDao instance;

    public static JsonRawDataDao getInstance() {
        if (JsonRawDataDao.instance == null) {
            JsonRawDataDao.instance = new JsonRawDataDao();
        }
        return JsonRawDataDao.instance;
    }

    public static List<JsonRawData> findByDiv(final Context context, String div) {
        List<JsonRawData> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            // div is bound as a query argument rather than placed in the SQL text.
            final String[] selectionArgs = {div};
            final SQLiteDatabase db = DatabaseHelper.getInstance(context).getReadableDatabase();
            final String selection = "div = ?";
            cursor = db.query("JsonRawData", JsonRawDataTable.getColumns(), selection, selectionArgs, null, null, "id asc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    new JsonRawDataTable();
                    // Reads the cursor's current row; the cursor is closed in finally, so values
                    // must be taken here.
                    result.add(JsonRawDataTable.fromCursor(cursor));
                }
            }
        } catch (Exception ex) {
            DebugLog.logException(context, "JsonRawDataDao", "findByDiv", ex);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // No matching rows, or a query error caught above, give null instead of an empty list; an
        // error partway through returns the rows read so far.
        if (result.size() > 0) {
            return result;
        } else {
            return null;
        }

    }
}
