/*
 * Loads every SpeedDetailParameter row for one country code, in ascending measureKey order, and
 * wraps each row in a MeasureConfig built from the cursor.
 */
package jp.co.lorrara.networkconnectivity.lib.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.lorrara.networkconnectivity.lib.alphsspeed.util.StringUtils;
import jp.co.lorrara.networkconnectivity.lib.db.dto.MeasureConfig;
import jp.co.lorrara.networkconnectivity.lib.util.DebugLog;

public final class SpeedDetailParameterDao {
    public static SpeedDetailParameterDao instance;

    public static SpeedDetailParameterDao getInstance() {
        if (SpeedDetailParameterDao.instance == null) {
            SpeedDetailParameterDao.instance = new SpeedDetailParameterDao();
        }
        return SpeedDetailParameterDao.instance;
    }

    public static List<MeasureConfig> findByCountryCode(final Context context, String countryCode) {
        List<MeasureConfig> result = new ArrayList<>();
        Cursor cursor = null;
        // A null or empty code, as judged by StringUtils.isEmpty, returns an empty list without
        // opening the database, while a code with no rows returns null below, so callers must
        // handle both.
        if (StringUtils.isEmpty(countryCode)) {
            return result;
        }
        try {
            final SQLiteDatabase db = DatabaseHelper.getInstance(context).getReadableDatabase();

            final String selection = "countryCode" + "= ?";
            final String[] selectionArgs = {countryCode};

            // Under the table's (measureKey, countryCode) key each measureKey appears at most once
            // in the result; for example, keys 3, 1 and 2 stored for one country come back as 1,
            // 2, 3.
            cursor = db.query("SpeedDetailParameter", MeasureConfig.COLUMNS, selection, selectionArgs, null, null, "measureKey" + " asc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result.add(new MeasureConfig(cursor));
                }
            }
        } catch (Exception ex) {
            DebugLog.logException(context, "SpeedDetailParameterDao", "findByCountryCode", ex);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        if (result.size() > 0) {
            return result;
        } else {
            return null;
        }

    }
}
