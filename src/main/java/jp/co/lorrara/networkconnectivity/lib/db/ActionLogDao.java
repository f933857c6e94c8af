/*
 * Writes action-log records into a table named by the caller, reads unsent rows back in batches,
 * counts them and deletes rows by id, all through the shared DatabaseHelper connection.
 * ActionLogSchema turns each ActionLog into column values on the way in and rebuilds it from a
 * cursor row on the way out. A row counts as unsent while isSend = 0. Every method catches and
 * logs its own exceptions, so callers see failures only as a null list, a zero count or nothing at
 * all.
 */
package jp.co.lorrara.networkconnectivity.lib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.lorrara.networkconnectivity.lib.db.dto.ActionLog;
import jp.co.lorrara.networkconnectivity.lib.db.dto.ActionLogSchema;
import jp.co.lorrara.networkconnectivity.lib.util.DebugLog;

public final class ActionLogDao {

    public static ActionLogDao instance;

    public static synchronized ActionLogDao getInstance() {
        if (ActionLogDao.instance == null) {
            ActionLogDao.instance = new ActionLogDao();
        }
        return ActionLogDao.instance;
    }

    /**
     * tableName must name a table with the action-log columns, such as either one that
     * DatabaseHelper.onCreate builds from ActionLogSchema. A failed insert shows up as -1 from
     * SQLiteDatabase.insert and is only logged, because the method returns nothing.
     */
    public static void save(final Context context, final ActionLog actionLog, String tableName) {
        ContentValues values = new ContentValues();
        new ActionLogSchema();
        ActionLogSchema.fillContentValues(values, actionLog);

        DebugLog.log(context, "ActionLogDao", "Save Table:" + tableName);

        try {
            final SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
            final long id = db.insert(tableName, null, values);
            if (id == -1) {
                DebugLog.log(context, "ActionLogDao", "Error. failed to insert Database.");
            }
        } catch (Exception ex) {
            DebugLog.logException(context, "ActionLogDao", "save", ex);
        }
    }

    public static List<ActionLog> findUnsend(final Context context, String tableName) {
        List<ActionLog> result = new ArrayList<>();
        Cursor cursor = null;

        // tableName goes into the SQL text unchanged, so it must be a known table name. LIMIT 100
        // caps each batch: with 250 unsent rows, a call returns the 100 lowest ids, and the same
        // 100 come back on later calls until they no longer match isSend = 0.
        final String sql = "SELECT *  FROM " + tableName + " WHERE isSend = 0  ORDER BY id asc  LIMIT 100;";

        try {
            final SQLiteDatabase db = DatabaseHelper.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    new ActionLogSchema();
                    result.add(ActionLogSchema.fromCursor(cursor));
                }
            }
        } catch (Exception ex) {
            DebugLog.logException(context, "ActionLogDao", "findUnsendWithMaxCnt", ex);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // An empty result is returned as null rather than an empty list, and so is a query error
        // caught above, so callers must null-check.
        if (result.size() == 0) {
            return null;
        }

        return result;
    }

    public static int countUnsend(final Context context, String tableName) {
        Cursor cursor = null;
        int ret = 0;

        final String sql = "SELECT COUNT(id) FROM " + tableName + " WHERE isSend = 0 ";

        try {
            final SQLiteDatabase db = DatabaseHelper.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {

                //　レコード数を取得
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    ret = cursor.getInt(0);
                }
            }
        } catch (Exception ex) {
            DebugLog.logException(context, "ActionLogDao", "countUnsend", ex);
            // A query error reports zero, the same as having no unsent rows.
            ret = 0;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return ret;
    }

    public static void deleteById(final Context context, int id, final String tableName) {
        final String whereClause = "id" + "=?";
        final String[] whereArgs = new String[] {String.valueOf(id)};

        try {
            final SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
            int ret = db.delete(tableName, whereClause, whereArgs);
            if (ret == -1) {
                DebugLog.log(context, "ActionLogDao", "Error. failed to delete Database.");
            }
        } catch (Exception ex) {
            DebugLog.logException(context, "ActionLogDao", "delete", ex);
        }
    }

}
