/*
 * Base for location sources. It starts from the provider's last known location, keeps a listener
 * list and builds LocationRequests from JSON settings with defaults. dispatchLocationChanged
 * pushes lastLocation to every listener.
 */
package unnamed;

import android.os.HandlerThread;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.raltatia.datacollection.measurements.base.TimeFixedLocation;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public abstract class LocationMonitor implements TimedLocationSource {

    public HandlerThread handlerThread;
    public Loggable config;
    public AppSettings locationProvider;
    public LocationSettings helper;
    /**
     * Copy-on-write, so listeners can be added or removed while a dispatch iterates over its
     * snapshot.
     */
    public CopyOnWriteArrayList<TimedLocationListener> listeners;
    public TimeFixedLocation lastLocation = null;
    public long lastUpdateTime;


    public LocationMonitor(
            Loggable config,
            AppSettings locationProvider
    ) {
        super();

        this.config = config;
        this.locationProvider = locationProvider;
        this.helper = new LocationSettings();
        this.listeners = new CopyOnWriteArrayList<>();

        // Start from the last location the provider already knows about.
        lastLocation = this.locationProvider.getLastLocation();
    }

    /**
     * Each setting is read separately and keeps its default when the read fails: interval 2000 ms,
     * fastest 300 ms, expiration 10000 ms and 2 updates. With only location_update_interval_ms set
     * to 5000, the request gets 5000, 300, 10000 and 2. config must be a ConfigWrapper; the cast
     * sits outside the try blocks, so any other type throws.
     */
    public final LocationRequest createLocationRequest(int priority) {
        LocationRequest request = new LocationRequest();
        // Sets the desired interval for active location updates.
        JSONObject intervalSettings = ((ConfigWrapper) config).settings.json;
        long interval = 2000L;
        try {
            // A missing key, or a value getLong cannot convert, throws and leaves the default in
            // place.
            interval = intervalSettings.getLong("location_update_interval_ms");
        } catch (Exception ignored) {
        }
        request.setInterval(interval);
        // Sets the fastest rate for active location updates.
        JSONObject fastestSettings = ((ConfigWrapper) config).settings.json;
        long fastestInterval = 300L;
        try {
            fastestInterval = fastestSettings.getLong("location_update_fastest_interval_ms");
        } catch (Exception ignored) {
        }
        request.setFastestInterval(fastestInterval);
        // Zero or less leaves the expiration unset.
        JSONObject expirationSettings = ((ConfigWrapper) config).settings.json;
        long expirationDuration = 10000L;
        try {
            expirationDuration = expirationSettings.getLong("location_expiration_duration_ms");
        } catch (Exception ignored) {
        }
        if (expirationDuration > 0L) {
            request.setExpirationDuration(expirationDuration);
        }
        // Zero or less leaves the number of updates unset.
        JSONObject updatesSettings = ((ConfigWrapper) config).settings.json;
        int numUpdates = 2;
        try {
            numUpdates = updatesSettings.getInt("location_num_updates");
        } catch (Exception ignored) {
        }
        if (numUpdates > 0) {
            request.setNumUpdates(numUpdates);
        }
        request.setPriority(priority);
        return request;
    }

    public void dispatchLocationChanged() {

        StringBuilder builder =
                ProtoHelper.newBuilderWith("dispatchLocationChanged() called From thread: ");
        ProtoHelper.appendFlag(builder,
                ProtoHelper.appendThreadIdAndGetLooper(builder, " isMainThread [") == Looper.getMainLooper(),
                "]");

        // Each listener gets the stored lastLocation as it is, including null, and the dispatch
        // runs on the caller's thread.
        for (TimedLocationListener task : listeners) {
            task.onLocation(lastLocation);
        }
    }
}
