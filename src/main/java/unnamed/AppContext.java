package unnamed;

import android.content.Context;
import android.os.Build;

import com.raltatia.datacollection.measurements.base.TimeFixedLocation;

import java.io.Closeable;
import java.io.IOException;

import okhttp3.OkHttpClient;

/** Entry point of the measurement SDK and its shared static helpers. */
public class AppContext {
    public static Context context;
    public static Context appContext;
    public static Context instance;
    public static OkHttpClient httpClient;

    /** Network groups by TelephonyManager network type: GPRS, EDGE, UMTS, HSDPA, LTE. */
    public enum NetworkGroup {
        DEFAULT, GPRS, EDGE, UMTS, HSDPA, LTE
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
            case 1:
                return NetworkGroup.GPRS;
            case 2:
                return NetworkGroup.EDGE;
            case 3:
                return NetworkGroup.UMTS;
            case 8:
                return NetworkGroup.HSDPA;
            case 13:
                return NetworkGroup.LTE;
            default:
                return NetworkGroup.DEFAULT;
        }
    }
}
