package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.android.gms.location.LocationServices;
import com.raltatia.datacollection.measurements.base.TimeFixedLocation;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds the config URL from server, network and device details, then performs a GET that carries
 * the client credentials as headers.
 */
public class ConfigFetcher implements ConfigRequester {
    public final Context context;
    public final SourceAdapter config;
    public final DeviceInfoProvider deviceInfo;
    public final ServerInfo preferences;
    public ConfigFetcher(Context context, SourceAdapter config, ServerInfo preferences, DeviceInfoProvider deviceInfo) {
        this.config = config;
        this.preferences = preferences;
        this.context = context;
        this.deviceInfo = deviceInfo;
    }
    /**
     * Runs on the calling thread and blocks until the response arrives. buildConfigUrl returns
     * null on failure, so a bad base URL surfaces here as a NullPointerException.
     */
    public ConfigResponse fetchConfig() throws IOException, NullPointerException {
        HttpUrl url;
        HttpUrl.Builder builder;
        DeviceInfoProvider.DeviceInfoKey deviceInfoKey;
        int speed = this.deviceInfo.getRunSpeed();
        // Only run speeds 1 to 4 add the device identifiers and location. Any other value sends
        // just the base query from buildConfigUrl.
        if (speed != 1 && speed != 2 && speed != 3 && speed != 4) {
            url = buildConfigUrl(((ServerConfig)this.config).baseUrl).build();
        } else {
            builder = buildConfigUrl(((ServerConfig)this.config).baseUrl);
            deviceInfoKey = DeviceInfoProvider.DeviceInfoKey.DEVICE_ID_TIME;
            // Query keys are the key names in lower case.
            builder.addQueryParameter(deviceInfoKey.getName().toLowerCase(), this.deviceInfo.getInfo(deviceInfoKey));
            deviceInfoKey = DeviceInfoProvider.DeviceInfoKey.DEVICE_ID;
            builder.addQueryParameter(deviceInfoKey.getName().toLowerCase(), this.deviceInfo.getInfo(deviceInfoKey));
            ConfigWrapper sdkConfig = ConfigManager.getInstance().config;
            TimedLocationSource tracker;
            // The fused provider is used only when the SDK config enables it; otherwise the
            // platform provider singleton answers.
            if (sdkConfig.useFusedLocation()) {
                Context appContext = AppContext.context;
                PermissionChecker permissionChecker = PermissionChecker.Holder.INSTANCE;
                FusedLocationProvider fusedProvider = FusedLocationProvider.InstanceHolder.instance;
                tracker = fusedProvider;
                // The fused provider is set up lazily on first use
                if (fusedProvider.fusedClient == null) {
                    // fusedClient is the first-use test, and every field is filled in before
                    // startLocationUpdates runs.
                    fusedProvider.permissions = permissionChecker;
                    fusedProvider.locationStore = AppSettings.Holder.INSTANCE;
                    fusedProvider.fusedClient = LocationServices.getFusedLocationProviderClient(appContext);
                    fusedProvider.settingsClient = LocationServices.getSettingsClient(appContext);
                    fusedProvider.config = sdkConfig;
                    fusedProvider.locationCallback = new FusedLocationCallback(fusedProvider);
                }
            } else {
                tracker = GoogleLocationTracker.SingletonHolder.INSTANCE;
            }
            TimeFixedLocation location = tracker.getLocation();
            // With no location fix the coordinates are left out, but the request is still sent.
            if (location != null) {
                // "#.####" keeps at most four decimals and drops trailing zeros: 51.507351 becomes
                // 51.5074, and 2.5 stays 2.5.
                DecimalFormat format = new DecimalFormat("#.####");
                builder.addQueryParameter("latitude", format.format(location.latitude));
                builder.addQueryParameter("longitude", format.format(location.longitude));
            }
            url = builder.build();
        }
        // Credentials go as headers on every request, and the Accept header asks for API version
        // 1.0.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("X-CLIENT-ID", ((ServerConfig)this.config).clientId)
                .addHeader("X-CLIENT-SECRET", ((ServerConfig)this.config).clientSecret)
                .addHeader("Accept", "application/json; version=1.0")
                .get()
                .build();
        NetworkCallTracker callTracker = NetworkCallTracker.Holder.INSTANCE;
        Thread.currentThread();
        if (callTracker == null) {
            throw new NullPointerException();
        }
        // A per-call copy of the shared client with 30-second read, write and connect timeouts;
        // the shared client keeps its own settings.
        Response resp = AppContext.getHttpClient().newBuilder()
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .writeTimeout(30000L, TimeUnit.MILLISECONDS)
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .build().newCall(request).execute();
        NetworkCallTracker finishedTracker = NetworkCallTracker.Holder.INSTANCE;
        Thread.currentThread();
        if (finishedTracker == null) {
            throw new NullPointerException();
        }
        // The response is handed over unread, so closing its body falls to ConfigResponse or its
        // caller.
        return new ConfigResponse(resp);
    }
    /**
     * Returns null when the base URL can't be parsed or any lookup hits a null, because
     * NullPointerException is caught across the whole builder.
     */
    public HttpUrl.Builder buildConfigUrl(String str) {
        try {
            HttpUrl.Builder builder = HttpUrl.parse(str)
                    .newBuilder()
                    .addEncodedPathSegments("config/back");
            ServerInfo preferences = this.preferences;
            Context context = this.context;
            // The network operator is read once and cached in preferences.host. Without a context
            // or telephony service, an empty value is cached, and later calls reuse it rather than
            // retrying.
            if (preferences.host == null) {
                String host = "";
                TelephonyManager telephonyManager;
                if (context != null && (telephonyManager = (TelephonyManager) context.getSystemService("phone")) != null) {
                    host = telephonyManager.getNetworkOperator();
                }
                preferences.host = host;
            }
            builder.addQueryParameter("network_id", preferences.host);
            preferences = this.preferences;
            context = this.context;
            // The SIM operator is cached in preferences.path the same way.
            if (preferences.path == null) {
                String path = "";
                TelephonyManager telephonyManager;
                if (context != null && (telephonyManager = (TelephonyManager) context.getSystemService("phone")) != null) {
                    path = telephonyManager.getSimOperator();
                }
                preferences.path = path;
            }
            builder.addQueryParameter("network_id_sim", preferences.path);
            builder.addQueryParameter(DeviceInfoProvider.DeviceInfoKey.MODEL.getName().toLowerCase(), this.deviceInfo.getInfo(DeviceInfoProvider.DeviceInfoKey.MODEL));
            builder.addQueryParameter(DeviceInfoProvider.DeviceInfoKey.PACKAGE_NAME.getName().toLowerCase(), this.deviceInfo.getInfo(DeviceInfoProvider.DeviceInfoKey.PACKAGE_NAME));
            builder.addQueryParameter(CoreField.DC_VRS_CODE.getName().toLowerCase(), String.valueOf(AppContext.getFieldValue(CoreField.DC_VRS_CODE)));
            builder.addQueryParameter(CoreField.CLIENT_VRS_CODE.getName().toLowerCase(), String.valueOf(AppContext.getFieldValue(CoreField.CLIENT_VRS_CODE)));
            builder.addQueryParameter(CoreField.ANDROID_SDK.getName().toLowerCase(),String.valueOf(AppContext.getFieldValue(CoreField.ANDROID_SDK)));
            builder.addQueryParameter(DeviceInfoProvider.DeviceInfoKey.ANDROID_TARGET_SDK.getName().toLowerCase(), this.deviceInfo.getInfo(DeviceInfoProvider.DeviceInfoKey.ANDROID_TARGET_SDK));
            builder.addQueryParameter(CoreField.CONFIG_HASH.getName().toLowerCase(), String.valueOf(AppContext.getFieldValue(CoreField.CONFIG_HASH)));
            return builder;
        } catch (NullPointerException e) {
            return null;
        }
    }
}
