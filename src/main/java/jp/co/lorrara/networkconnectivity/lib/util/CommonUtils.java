/*
 * Static helpers shared by the library: dates in one "yyyy-MM-dd HH:mm:ss.SSS" pattern, string and
 * int-array conversions, permission, locale and connectivity checks, battery, data-saver and
 * standby probes, and daily session IDs. The session helpers read an id and expiry through
 * SdkPreferences. When the id is missing or expired, they mint a new UUID that expires at the end
 * of the current local day and store both values through PreferenceStore. Several probes return a
 * sentinel such as null, -1 or Integer.MAX_VALUE instead of throwing when a value cannot be read.
 */
package jp.co.lorrara.networkconnectivity.lib.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;

public final class CommonUtils {

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Uses the default locale, whereas formatDate pins Locale.US; both use the same pattern and
     * the default time zone, so 0L formats as 1970-01-01 00:00:00.000 when that zone is UTC.
     */
    public static String formatTimestamp(long timestamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return simpleDateFormat.format(timestamp);
    }

    /**
     * If the package cannot be found, this returns "" rather than null, and the exception only
     * goes to DebugLog.
     */
    public static String getAppVersionName(Context context) {
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logException(context, "Commons", "Version not found.", e);
        }

        return version;
    }

    /**
     * Renews the location session when no id is stored or the stored expiry is before the
     * caller-supplied now; an expiry exactly equal to now still counts as valid.
     */
    public static String getOrCreateLocationSessionId(Context context, long now) {
        String sessionId = SdkPreferences.getLocationSessionId(context);
        long sessionExpire = SdkPreferences.getLocationSessionExpire(context);

        if (TextUtils.isEmpty(sessionId) || (sessionExpire < now)) {
            sessionId = createLocationSessionId(context);
        }

        return sessionId;
    }

    /**
     * A null input passes through, and a length at or above the string's size returns it
     * unchanged; a negative length on a non-null string makes substring throw.
     */
    public static String truncate(String origin, int length) {
        if (origin == null) {
            return null;
        } else if (origin.length() > length) {
            return origin.substring(0, length);
        } else {
            return origin;
        }
    }

    /**
     * Pads on the left to a width of seven by prepending padWhat once per missing character, so
     * padLeft("42", "0") gives "0000042". A multi-character padWhat makes the result longer than
     * seven. Strings of seven or more characters come back unchanged, and a null str throws.
     */
    public static String padLeft(String str, String padWhat) {
        StringBuffer sb = new StringBuffer();
        if (str.length() < 7) {
            int size = 7 - str.length();
            for (int i = 0; i < size; i++) {
                sb.append(padWhat);
            }
        }
        sb.append(str);
        return sb.toString();

    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDate(Date date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        return sdf.format(date);
    }

    /**
     * Puts the token only between items, so {1, 2, 3} with "," gives "1,2,3"; an empty array gives
     * "" and a null array throws.
     */
    public static String join(int[] arr, String token) {
        if (arr.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arr.length; i++) {
            if (i != 0) {
                sb.append(token);
            }
            sb.append(arr[i]);
        }
        return sb.toString();
    }

    @SuppressLint("SimpleDateFormat")
    public static Date parseDate(String str) {
        if (str == null) {
            return null;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            return sdf.parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * From M on, it asks whether the calling process or this one holds the permission; on earlier
     * versions it checks the grant recorded for this package.
     */
    public static boolean hasPermission(Context context, String permission) {
        int result;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = context.checkCallingOrSelfPermission(permission);
        } else {
            result = context.getPackageManager()
                    .checkPermission(permission, context.getPackageName());
        }

        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns null unless the default locale's language code passes StringValidator.isAlphabetic.
     */
    public static String getLanguage() {
        String language = Locale.getDefault().getLanguage();
        if (StringValidator.isAlphabetic(language)) {
            return language;
        } else {
            return null;
        }
    }

    /**
     * Takes the text after the last dot, so com.example.app gives app. A name without dots comes
     * back whole, because lastIndexOf gives -1 and the start becomes 0.
     */
    public static String getAppSimpleName(Context context) {
        String appPackageName = context.getPackageName();
        return appPackageName.substring(appPackageName.lastIndexOf(".") + 1,
                appPackageName.length());
    }

    /**
     * Deletes depth-first: a directory's children go before the directory itself, because
     * File.delete removes only empty directories. A missing path is ignored, and delete results
     * are not checked.
     */
    public static void deleteRecursively(String path) {
        // ファイルまたはディレクトリのオブジェクトを生成
        File file = new File(path);
        // ファイルまたはディレクトリが存在しない場合は処理を終了する
        if (!file.exists()) {
            return;
        }
        // 対象がファイルの場合は削除
        if (file.isFile()) {
            file.delete();
        }
        // 対象がディレクトリの場合は再帰的に処理する
        else if (file.isDirectory()) {
            // フォルダ直下のファイル一覧を取得
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i].getPath());
            }
            file.delete();
        }
    }

    /**
     * Reverses join, so "1,2,3" with "," gives {1, 2, 3}. The token is a regular expression under
     * String.split, and a non-numeric piece makes Integer.valueOf throw NumberFormatException.
     */
    public static int[] splitToIntArray(String str, String token) {
        if (TextUtils.isEmpty(str)) {
            return new int[0];
        }
        String[] strs = str.split(token);
        // String.split drops trailing empty pieces, so input made only of separators, such as ",",
        // ends here with an empty array.
        if (strs.length == 0) {
            return new int[0];
        }

        int[] arr = new int[strs.length];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = Integer.valueOf(strs[i]);
        }

        return arr;
    }

    public static String getCountry() {
        String country = Locale.getDefault().getCountry();
        if (StringValidator.isAlphabetic(country)) {
            return country;
        } else {
            return null;
        }
    }

    /**
     * True only when there is an active network and it reports connected; with no active network
     * the result is false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connMgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Adds one requirement to isNetworkConnected: the active network must also be of the Wi-Fi
     * type.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connMgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        return (activeInfo != null
                && activeInfo.getType() == ConnectivityManager.TYPE_WIFI
                && activeInfo.isConnected());
    }

    /**
     * Every caller going through here shares the one file named by getPreferencesName.
     */
    @SuppressLint({"WorldReadableFiles", "InlinedApi"})
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(getPreferencesName(context),
                Context.MODE_MULTI_PROCESS);
    }

    public static boolean isNougatOrLater() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);
    }

    /**
     * Uses the same renewal rule as getOrCreateLocationSessionId, but against the wall clock and
     * the general session keys, so the two sessions roll over independently.
     */
    public static String getOrCreateSessionId(Context context) {
        String sessionId = SdkPreferences.getSessionId(context);
        long sessionExpire = SdkPreferences.getSessionExpire(context);

        if (TextUtils.isEmpty(sessionId) || (sessionExpire < System.currentTimeMillis())) {
            sessionId = createSessionId(context);
        }

        return sessionId;
    }

    /**
     * Chooses between the two version strings by isHVersion, so the reported value follows the
     * stored precision flag.
     */
    public static String getSdkVersion(Context context) {
        String sdkVersion;
        if (isHVersion(context)) {
            sdkVersion = "4.13";
        } else {
            sdkVersion = "4.1301";
        }
        return sdkVersion;
    }

    /**
     * Only an explicit "L" yields false; "H", null and every other value count as H.
     */
    public static boolean isHVersion(Context context) {
        String logHighPrecise = SdkPreferences.getLogHighPrecise(context);
        if ("H".equals(logHighPrecise)) {
            return true;
        } else if ("L".equals(logHighPrecise)) {
            return false;
        } else {
            return true;
        }
    }

    @SuppressLint("NewApi")
    public static int getDataSaverState(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                int dataSaveFlag = connectivityManager.getRestrictBackgroundStatus();
                if (dataSaveFlag == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED
                        || dataSaveFlag
                        == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED) {
                    return 0;
                } else if (dataSaveFlag
                        == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
                    return 1;
                }
            } catch (Exception e) {
                DebugLog.logException(context, "Commons", "getDataSaverFlagError", e);
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Calls the getMobileDataEnabled method by reflection on the manager's runtime class. The
     * result is 0 when mobile data is on and 1 when it is off, and the default -1 remains if the
     * method is missing, returns null or throws.
     */
    public static int getMobileDataState(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        int mobileDataFlag = -1;
        try {
            Class<?> connectivityManagerClass =
                    Class.forName(connectivityManager.getClass().getName());
            Method getMobileDataEnabledMethod = connectivityManagerClass
                    .getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabledMethod.setAccessible(true);
            Boolean mobileDataEnabled =
                    (Boolean) getMobileDataEnabledMethod.invoke(connectivityManager);
            if (mobileDataEnabled != null) {
                mobileDataFlag = mobileDataEnabled ? 0 : 1;
            }
            getMobileDataEnabledMethod.setAccessible(false);
        } catch (Exception e) {
            DebugLog.logException(context, "Commons", "getMobileDataOff", e);
        }
        return mobileDataFlag;
    }

    /**
     * Any exception from the lookup, including one raised for a locale without a currency, leaves
     * null, and so does a code that fails the alphabetic check.
     */
    public static String getLocaleCurrencyCode(Context context) {
        String code = null;
        try {
            code = Currency.getInstance(Locale.getDefault()).getCurrencyCode();
            if (!StringValidator.isAlphabetic(code)) {
                code = null;
            }
        } catch (Exception e) {
            DebugLog.logException(context, "Commons", "getLocaleCurrency", e);
        }
        return code;
    }

    /**
     * Returns 1 if location is turned off, 2 if a location permission is missing, otherwise 0.
     */
    public static int getLocationMode(Context context) {
        int locationMode;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            DebugLog.log(context, "Commons", e.getMessage());
            // When the setting cannot be read, it is treated as off, so the method reports 1.
            locationMode = Settings.Secure.LOCATION_MODE_OFF;
        }

        if (locationMode == Settings.Secure.LOCATION_MODE_OFF) {
            return 1;
        }
        // A 0 result needs both coarse and fine location granted; missing either one gives 2.
        if (!hasPermission(
                context,
                "android.permission.ACCESS_COARSE_LOCATION")
                || !hasPermission(
                context,
                "android.permission.ACCESS_FINE_LOCATION")) {
            return 2;
        }

        return 0;
    }

    /**
     * Registering a null receiver only returns the current sticky battery broadcast; -1 is the
     * fallback when the plugged extra is absent.
     */
    public static int getPluggedState(Context context) {
        Intent intent = context.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
    }

    /**
     * Reads the same sticky battery broadcast as getPluggedState, but takes the charging status
     * extra, with -1 as the fallback.
     */
    public static int getBatteryStatus(Context context) {
        Intent intent = context.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
    }

    @TargetApi(Build.VERSION_CODES.P)
    public static Integer getAppStandbyBucket(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        UsageStatsManager usageStatsManager = (UsageStatsManager) context
                .getSystemService(Context.USAGE_STATS_SERVICE);
        return usageStatsManager.getAppStandbyBucket();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static Integer getAppInactiveFlag(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        UsageStatsManager usageStatsManager = (UsageStatsManager) context
                .getSystemService(Context.USAGE_STATS_SERVICE);
        int flag = 0;
        if (usageStatsManager.isAppInactive(context.getPackageName())) {
            flag = 1;
            DebugLog.log(context, "LOG", "PackageName:" + context.getPackageName());
        }
        return flag;
    }

    public static String getPreferencesName(Context context) {
        return context.getPackageName() + "_preferences2";
    }

    /**
     * Sets the expiry to today's local date at 23:59:59, with the millisecond field set to 59, so
     * a session created at 10:00 lasts about 14 hours. The id and the expiry are then written as
     * two separate puts.
     */
    public static String createSessionId(Context context) {
        String sessionId = UUID.randomUUID().toString();
        final Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 59);
        long sessionExpire = calendar.getTimeInMillis();

        new PreferenceStore(context).putString("pref_key_session_id", sessionId);
        new PreferenceStore(context).putLong("pref_key_session_expire", sessionExpire);
        return sessionId;
    }

    /**
     * Matches createSessionId except for the preference keys, which keeps the location session
     * separate from the general session.
     */
    public static String createLocationSessionId(Context context) {
        String sessionId = UUID.randomUUID().toString();
        final Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 59);
        long sessionExpire = calendar.getTimeInMillis();

        new PreferenceStore(context).putString("pref_key_location_session_id", sessionId);
        new PreferenceStore(context).putLong("pref_key_location_session_expire", sessionExpire);
        return sessionId;
    }

}
