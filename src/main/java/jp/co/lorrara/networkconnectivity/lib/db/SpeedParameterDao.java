/*
 * Looks up the SpeedParameter row for one country code and returns it as a SpeedConfig, or null
 * when there is no such row.
 */
package jp.co.lorrara.networkconnectivity.lib.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.lorrara.networkconnectivity.lib.db.dto.SpeedConfig;
import jp.co.lorrara.networkconnectivity.lib.util.DebugLog;

public final class SpeedParameterDao {
    public static SpeedParameterDao instance;

    public static SpeedParameterDao getInstance() {
        if (SpeedParameterDao.instance == null) {
            SpeedParameterDao.instance = new SpeedParameterDao();
        }
        return SpeedParameterDao.instance;
    }

    public static SpeedConfig findByCountryCode(final Context context, String countryCode) {
        List<SpeedConfig> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            // ALPHSパラメータテーブルから接続先IPを取得
            final SQLiteDatabase db = DatabaseHelper.getInstance(context).getReadableDatabase();

            // countryCode is bound as a query argument; unlike SpeedDetailParameterDao, this
            // method does not check it for empty before querying.
            final String selection = "countryCode" + "= ?";
            final String[] selectionArgs = {countryCode};

            // No orderBy is given because countryCode is the table's primary key, so the loop
            // collects at most one row.
            cursor = db.query("SpeedParameter", SpeedConfig.COLUMNS, selection, selectionArgs, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result.add(new SpeedConfig(cursor));
                }
            }
        } catch (Exception ex) {
            DebugLog.logException(context, "SpeedParameterDao", "findByCountryCode", ex);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // A missing row and a query error caught above both return null.
        if (result.size() > 0) {
            return result.get(0);  // .. 国コードで検索すれば1件、0件しか戻ってこないはずなので0番目の要素で返す ..//
        } else {
            return null;
        }

    }
}
