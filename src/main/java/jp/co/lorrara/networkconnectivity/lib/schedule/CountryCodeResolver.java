package jp.co.lorrara.networkconnectivity.lib.schedule;

import android.content.Context;

import jp.co.lorrara.networkconnectivity.lib.db.SpeedParameterDao;
import jp.co.lorrara.networkconnectivity.lib.util.CommonUtils;
import jp.co.lorrara.networkconnectivity.lib.util.PreferenceStore;

/**
 * Stored speed schedule (background hours and minutes as CSV, remaining foreground count) and the
 * country of the last parameter request.
 */
public final class CountryCodeResolver {

    /** Whether speed parameters are stored for the country of the last parameter request. */
    public static boolean hasScheduleKey(Context context) {
        String country = getCountryCode(context);
        return country != null && SpeedParameterDao.findByCountryCode(context, country) != null;
    }

    public static void saveBackgroundHours(Context context, int[] hours) {
        new PreferenceStore(context).putString("pref_key_background_logging_hours", CommonUtils.join(hours, ","));
    }

    public static void saveBackgroundMinutes(Context context, int[] minutes) {
        new PreferenceStore(context).putString("pref_key_background_logging_minutes", CommonUtils.join(minutes, ","));
    }

    public static void saveForegroundCount(Context context, int count) {
        new PreferenceStore(context).putInt("pref_key_foreground_logging_hours", count);
    }

    public static String getCountryCode(Context context) {
        return new PreferenceStore(context).getString("pref_key_speed_country_ver", null);
    }
}
