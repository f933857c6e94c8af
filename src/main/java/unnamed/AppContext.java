package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.raltatia.datacollection.measurements.base.TimeFixedLocation;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;

/** Entry point of the measurement SDK and its shared static helpers. */
public class AppContext {
    public static Context context;
    public static Context appContext;
    public static Context instance;
    public static OkHttpClient httpClient;
    /** True while the first standard upload after start is pending. */
    public static volatile boolean isNotified;
    /** True while ScheduleLoader uploads the stored results. */
    public static volatile boolean loading;
    /** The result types that are uploaded, filled on first use. */
    public static List<MeasurementType> measurementTypes;

    /** Network groups by TelephonyManager network type: GPRS, EDGE, UMTS, HSDPA, LTE. */
    public enum NetworkGroup {
        DEFAULT, GPRS, EDGE, UMTS, HSDPA, LTE
    }

    /**
     * Starts the SDK with a data collection method (see DataCollectionManager): keeps the
     * application context, marks the SDK initialised on its first start, then initialises it
     * on a pool thread once the config is downloaded.
     */
    public static void start(Context context, int method) {
        context = context.getApplicationContext();
        AppContext.context = context;
        appContext = context;
        instance = context;
        if (AppSettings.Holder.INSTANCE.getTimestamp() <= 0L) {
            AppSettings.Holder.INSTANCE.getPreferences().edit().putLong("initialised_time", now()).apply();
        }
        new MainThreadCallbackProxy(ThreadPoolManager.getInstance(), MeasurementScheduler.Holder.instance)
                .initialiseSdk(method);
    }

    /** A stored SDK setting, null when it was never set. */
    public static String getSetting(Context context, String key) {
        if (AppContext.context == null) {
            AppContext.context = context.getApplicationContext();
        }
        return AppSettings.Holder.INSTANCE.getPreferences().getString(key, null);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    /** Values of the core fields sent with the config request. */
    public static Object getFieldValue(CoreField field) {
        switch (field) {
            case DC_VRS_CODE:
                // the SDK's own version, the version of its result databases
                return 3052000;
            case CLIENT_VRS_CODE:
                return DeviceUtils.getVersionCode(context);
            case ANDROID_SDK:
                return Build.VERSION.SDK_INT;
            default:
                String content = IoUtils.readFile(context.getFileStreamPath("default_config.json"));
                return content.isEmpty() ? 0 : content.hashCode();
        }
    }

    public static boolean isLocationRecent(TimeFixedLocation location, long maxAgeMs) {
        return location != null && System.currentTimeMillis() - location.time <= maxAgeMs;
    }

    public static NetworkGroup getNetworkGroup(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return NetworkGroup.GPRS;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return NetworkGroup.EDGE;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return NetworkGroup.UMTS;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return NetworkGroup.HSDPA;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkGroup.LTE;
            default:
                return NetworkGroup.DEFAULT;
        }
    }

    /** Runs one SQL statement with its `?` arguments; a failing statement is skipped. */
    public static void execSql(SQLiteDatabase db, String sql, Object... args) {
        try {
            db.execSQL(sql, args);
        } catch (SQLException ignored) {
        }
    }

    /** "NAME TYPE,NAME TYPE" for the columns. */
    public static String getColumnDefinitions(CellFieldKey[] fields) {
        StringBuilder builder = new StringBuilder();
        for (CellFieldKey field : fields) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(field.getName()).append(' ').append(sqlType(field.getType()));
        }
        return builder.toString();
    }

    /** "alter table" statements for the columns that came in after oldVersion, up to newVersion. */
    public static List<String> getUpgradeColumns(int newVersion, int oldVersion, String table, CellFieldKey[] fields) {
        List<String> statements = new ArrayList<>();
        for (CellFieldKey field : fields) {
            if (field.getVersion() > oldVersion && field.getVersion() <= newVersion) {
                statements.add("alter table " + table + " add column " + field.getName() + " " + sqlType(field.getType()));
            }
        }
        return statements;
    }

    static String sqlType(Class type) {
        if (type == Integer.class || type == Long.class || type == Boolean.class || type == Short.class) {
            return "INTEGER";
        }
        if (type == Float.class || type == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    /** Puts a value under its column; null puts NULL. */
    public static void putValue(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else if (value instanceof Double) {
            values.put(key, (Double) value);
        } else if (value instanceof Short) {
            values.put(key, (Short) value);
        } else if (value instanceof byte[]) {
            values.put(key, (byte[]) value);
        } else {
            values.put(key, value.toString());
        }
    }

    public static void registerReceiver(BroadcastReceiver receiver, String[] actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        context.registerReceiver(receiver, filter);
    }

    public static String describe(Intent intent) {
        if (intent == null) {
            return "null";
        }
        Bundle extras = intent.getExtras();
        return intent.getAction() + (extras == null ? "" : " " + extras.keySet());
    }

    public static <T> T requireNonNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static List<JobInfo> getPendingJobs(JobScheduler scheduler) {
        return scheduler == null ? Collections.<JobInfo>emptyList() : scheduler.getAllPendingJobs();
    }

    /** Schedules the job unless an equal one is already pending. */
    public static void scheduleJob(JobInfo info, JobScheduler scheduler, DefaultBundleFilter filter) {
        for (JobInfo pending : getPendingJobs(scheduler)) {
            if (pending.getId() == info.getId() && filter.shouldSkip(pending.getTransientExtras(), info.getTransientExtras())) {
                return;
            }
        }
        scheduler.schedule(info);
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Columns every result row carries (see putDefaults). */
    public static String getCommonColumnDefinitions() {
        return getColumnDefinitions(CommonColumn.values());
    }

    public static List<String> getTableUpgradeStatements(int newVersion, int oldVersion, String table) {
        return getUpgradeColumns(newVersion, oldVersion, table, CommonColumn.values());
    }

    /** The common columns of a result row: when, which install, which app and SDK version. */
    public static void putDefaults(ContentValues values) {
        values.put(CommonColumn.TIMESTAMP.name(), System.currentTimeMillis());
        values.put(CommonColumn.DEVICE_ID.name(), IdentifierStore.getInstance().getInstallId());
        values.put(CommonColumn.CLIENT_VRS_CODE.name(), (Integer) getFieldValue(CoreField.CLIENT_VRS_CODE));
        values.put(CommonColumn.DC_VRS_CODE.name(), (Integer) getFieldValue(CoreField.DC_VRS_CODE));
        values.put(CommonColumn.ANDROID_SDK.name(), Build.VERSION.SDK_INT);
    }

    public enum CommonColumn implements CellFieldKey {
        TIMESTAMP(Long.class), DEVICE_ID(String.class), CLIENT_VRS_CODE(Integer.class), DC_VRS_CODE(Integer.class),
        ANDROID_SDK(Integer.class);

        public final Class type;

        CommonColumn(Class type) {
            this.type = type;
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public Class getType() {
            return type;
        }

        @Override
        public int getVersion() {
            return 3052000;
        }
    }

    /** The body of a GET as text, null when it fails. */
    public static String readUrl(String url) {
        try (okhttp3.Response response = getHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string().trim() : null;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Generation of a TelephonyManager network type. */
    public static NetworkGeneration getNetworkGeneration(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS: case TelephonyManager.NETWORK_TYPE_EDGE: case TelephonyManager.NETWORK_TYPE_CDMA: case TelephonyManager.NETWORK_TYPE_1xRTT: case TelephonyManager.NETWORK_TYPE_IDEN: case TelephonyManager.NETWORK_TYPE_GSM:
                return NetworkGeneration.TWO_G;
            case TelephonyManager.NETWORK_TYPE_UMTS: case TelephonyManager.NETWORK_TYPE_EVDO_0: case TelephonyManager.NETWORK_TYPE_EVDO_A: case TelephonyManager.NETWORK_TYPE_EVDO_B: case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetworkGeneration.THREE_G;
            case TelephonyManager.NETWORK_TYPE_HSDPA: case TelephonyManager.NETWORK_TYPE_HSUPA: case TelephonyManager.NETWORK_TYPE_HSPA: case TelephonyManager.NETWORK_TYPE_EHRPD: case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkGeneration.THREE_POINT5_G;
            case TelephonyManager.NETWORK_TYPE_LTE: case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NetworkGeneration.FOUR_G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkGeneration.FIVE_G;
            default:
                return NetworkGeneration.UNKNOWN;
        }
    }
}
