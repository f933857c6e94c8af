/*
 * Reads, inserts and clears rows of the StayCondition table through the shared DatabaseHelper,
 * converting rows with DbTableSchema. Every method is static and takes a Context only to reach the
 * database and the debug log, so the instance from getInstance holds nothing the queries use.
 * Failures are caught and written to DebugLog rather than thrown, so callers see null, a partial
 * list or no effect instead of an exception.
 */
package jp.co.lorrara.networkconnectivity.lib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import jp.co.lorrara.networkconnectivity.lib.db.dto.DbTableSchema;
import jp.co.lorrara.networkconnectivity.lib.db.dto.StayCondition;
import jp.co.lorrara.networkconnectivity.lib.util.DebugLog;

public final class StayConditionDao {
    public static StayConditionDao instance;

    /**
     * Created lazily on the first call; the DAO methods are static, so callers can use them
     * without obtaining this instance.
     */
    public static StayConditionDao getInstance() {
        if(instance == null) {
            instance = new StayConditionDao();
        }

        return instance;
    }

    /**
     * 作成日時の新しい順にレコードを取得します。
     * @param isExceptStayIn trueなら滞在ありレコード(recode_type = 2)を除く
     * @param readCount  取得するレコード数
     * @return レコードが無い場合はnull
     */
    public static List<StayCondition> findLatelyRecords(Context context, boolean isExceptStayIn, int readCount) {
        // Filled row by row and turned into null at the end if it stays empty.
        List<StayCondition> stayConditionList = new ArrayList<StayCondition>();

        // With isExceptStayIn true and readCount 5 the text becomes SELECT * FROM StayCondition
        // WHERE recode_type <> 2 ORDER BY create_at desc LIMIT 5, so the newest rows come first
        // and stay-in rows are left out.
        String sql = "SELECT"
                + " * "
                + " FROM StayCondition"
                + (isExceptStayIn ? " WHERE recode_type <> 2" : " ")
                + " ORDER BY create_at desc "
                + " LIMIT " + String.valueOf(readCount)
                + ";";

        Cursor cursor = null;
        try {
            cursor = DatabaseHelper.getInstance(context).getReadableDatabase().rawQuery(sql, null);
            if(cursor != null) {
                while(cursor.moveToNext()) {
                    // A fresh DbTableSchema converts the current row, and rows are appended in
                    // create_at descending order.
                    stayConditionList.add(new DbTableSchema().fromCursor(cursor));
                }
            }
        } catch (Exception e) {
            // On an exception the rows already read stay in the list and are still returned.
            DebugLog.logException(context, "StayConditionDao", "findLatelyRecords", e);
        } finally {
            // Runs on success and failure alike, so the cursor is released on every path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // An empty result, including readCount 0 or a query that fails before any row, gives null
        // rather than an empty list, so callers must check for null.
        return (stayConditionList.size() == 0)? null : stayConditionList;
    }

    /**
     * 滞在あり判定のレコードの内、最新の１件を返します。
     */
    public static StayCondition findStayInRecord(Context context) {
        // Stays null when no type 2 row exists or the query fails.
        StayCondition stayCondition = null;
        String sql = "SELECT"
                + " * "
                + " FROM StayCondition"
                + " WHERE recode_type = 2"
                + " ORDER BY create_at desc "
                + " LIMIT 1"
                + ";";

        Cursor cursor = null;
        try {
            cursor = DatabaseHelper.getInstance(context).getReadableDatabase().rawQuery(sql, null);

            if(cursor != null) {
                // LIMIT 1 means this loop runs at most once, keeping the newest stay-in row.
                while(cursor.moveToNext()) {
                    stayCondition = new DbTableSchema().fromCursor(cursor);
                }
            }

        }
        catch (Exception e) {
            DebugLog.logException(context, "StayConditionDao", "findStayInRecord", e);
        }
        finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return stayCondition;
    }

    /**
     * データを登録する。
     */
    public static void save(final Context context, StayCondition data) {
        ContentValues values = new ContentValues();
        // The mapping from StayCondition fields to column values lives in DbTableSchema, not here.
        new DbTableSchema().fillContentValues(values, data);

        try {
            long rowId = DatabaseHelper.getInstance(context).getWritableDatabase().insert(
                    "StayCondition",
                    null,
                    values);

            // SQLiteDatabase.insert reports failure by returning -1 instead of throwing; it is
            // only logged, and the caller is not told.
            if (rowId == -1) {
                DebugLog.log(context, "StayConditionDao", "Error. failed to insert Database.");
            }

        } catch (Exception e) {
            DebugLog.logException(context, "StayConditionDao", "save", e);
        }
    }

    /**
     * テーブルに保存されている全てのデータを削除する。
     */
    public static void deleteAll(Context context) {
        try {
            // A null where clause removes every row; the return value is the number of rows
            // deleted.
            long numberOfDeletedRows = DatabaseHelper.getInstance(context).getWritableDatabase().delete(
                    "StayCondition",
                    null,
                    null
            );
            if (numberOfDeletedRows == -1) {
                DebugLog.log(context, "StayConditionDao", "Error. failed to delete Database.");
            }
        } catch (Exception e) {
            DebugLog.logException(context, "StayConditionDao", "deleteAll", e);
        }
    }

}
