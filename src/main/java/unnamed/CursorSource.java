/*
 * Declares a cursor query, table name, record provider and range-change callback.
 */
package unnamed;

import android.database.Cursor;

public interface CursorSource {
    Cursor query();

    String getTableName();

    DatabaseProvider getRecord();

    void onRangeChanged(int from, int to);
}
