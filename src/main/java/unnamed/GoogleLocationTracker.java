/*
 * Tracks device location through a Google Play Services client that is built and connected on
 * demand and shut down after its listeners leave. Adding a listener either replays a recent cached
 * location or builds and connects the client. onConnected records whether the system location mode
 * is on and then checks location settings. Location callbacks run on a "LocationCallback" handler
 * thread; they update lastLocation, save it at most once every 10 seconds and dispatch it to
 * listeners. When the last listener is removed, a stop task is posted to that thread 5 seconds
 * later; unless a listener was added in the meantime, it disconnects the client and quits the
 * thread.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.SettingsApi;
import com.raltatia.datacollection.measurements.base.TimeFixedLocation;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * GoogleLocationTracker
 * This class manages listening for location updates from Google Play Services.
 * The client is started when listeners are added and stopped a few seconds after the last
 * listener is removed.
 */
public class GoogleLocationTracker extends LocationMonitor implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    // Shared instance, created when the holder is first used.
    public static final class SingletonHolder {
        /**
         * Built on first access to SingletonHolder, through class initialisation, so the tracker
         * and its first client exist only after that access. It wires in the app context, config,
         * a fresh client builder and the fused location and settings APIs.
         */
        public static final GoogleLocationTracker INSTANCE = new GoogleLocationTracker(
                AppContext.context, AppSettings.Holder.INSTANCE,
                ConfigManager.getInstance().config, new GoogleApiClient.Builder(AppContext.context),
                new SettingsStore(AppContext.context), ((PermissionChecker.Holder) null).INSTANCE, LocationServices.FusedLocationApi, LocationServices.SettingsApi);
    }

    /**
     * Null until buildApiClient succeeds, null while location permission is missing, and set back
     * to null by stopTask.
     */
    public GoogleApiClient                     apiClient;
    /**
     * One builder is reused for every client that buildApiClient makes.
     */
    public GoogleApiClient.Builder             clientBuilder;
    public Context                             context;
    public FusedLocationProviderApi            locationApi;
    public PermissionChecker                   permissionChecker;
    public SettingsStore    settingsStore;
    public SettingsApi         settingsApi;

    /**
     * True once a delayed stop has been claimed. It lets removeListener post stopTask only once.
     * Adding a listener or building a client clears it.
     */
    public AtomicBoolean delayedStopPending = new AtomicBoolean(false);
    /**
     * Runs on the handler thread after the delay set in removeListener.
     */
    public Runnable      stopTask           = new Runnable() {
        @Override
        public void run() {
            delayedStopPending.set(false);
            // A listener added during the delay keeps the client and the thread alive.
            if (!listeners.isEmpty()) {
                return;
            }

            if (apiClient != null && (apiClient.isConnected() || apiClient.isConnecting())) {
                // Updates are removed while the client is still attached, before disconnect drops
                // it.
                locationApi.removeLocationUpdates(apiClient, GoogleLocationTracker.this);
                apiClient.disconnect();
            }
            // The thread and the client are quit and cleared so that buildApiClient starts a fresh
            // thread and client for the next listener.
            if (handlerThread != null) {
                handlerThread.quit();
                handlerThread = null;
            }
            apiClient = null;
        }
    };

    public GoogleLocationTracker(final Context context, final AppSettings appSettings, final ConfigWrapper Configuration,
                                 final GoogleApiClient.Builder clientBuilder, final SettingsStore settingsStore,
                                 final PermissionChecker checker, final FusedLocationProviderApi fusedLocationProviderApi, final SettingsApi settingsApi) {
        super(Configuration, appSettings);
        this.context = context;
        this.clientBuilder = clientBuilder;
        this.settingsStore = settingsStore;
        this.permissionChecker = checker;
        this.locationApi = fusedLocationProviderApi;
        this.settingsApi = settingsApi;

        // The client connects at construction when permission allows, and onConnected then checks
        // the settings. Without permission the client stays null, and addListener tries the build
        // again.
        apiClient = buildApiClient();
        if (apiClient != null) {
            if (apiClient.isConnected()) {
                requestLocationSettings();
            } else if (!apiClient.isConnecting()) {
                apiClient.connect();
            }
        }
    }

    @Override
    public void addListener(final TimedLocationListener listener) {
        // Locks the same monitor as the synchronized removeListener, so adding and removing never
        // interleave.
        synchronized (this) {
            String listenerString =
                    "addListener() called with: listener = [" + listener + "]";

            // Clearing the flag lets a later removal post a fresh stop. A stop that was already
            // posted still finds this listener and returns.
            delayedStopPending.set(false);

            if (handlerThread != null && handlerThread.getLooper() != null) {
                Handler handler = new Handler(handlerThread.getLooper());
                handler.removeCallbacks(stopTask);
            }

            // A listener is held at most once.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }

            TimeFixedLocation location = lastLocation;

            // A cached location younger than the config's max age is dispatched at once, with no
            // client work. Otherwise the client is used or built, and then settings are checked if
            // it is connected, or a connection is started unless one is in progress.
            if (AppContext.isLocationRecent(location, ((ConfigWrapper) config).getLocationMaxAge())) {
                dispatchLocationChanged();
            } else if (apiClient != null || (apiClient = buildApiClient()) != null) {
                if (apiClient.isConnected()) {
                    requestLocationSettings();
                } else if (!apiClient.isConnecting()) {
                    apiClient.connect();
                }
            }
        }
    }

    @Override
    public synchronized void removeListener(final TimedLocationListener listener) {
        String listenerString =
                "removeListener() called with: listener = [" + listener + "]";
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            // getAndSet lets only the first removal that empties the list post the stop, so
            // repeated removals don't queue several stop tasks.
            boolean stopAlreadyPending = delayedStopPending.getAndSet(true);
            // We give 5 seconds for new listeners to be added, and if no listeners come we stop collecting
            if (handlerThread != null && handlerThread.getLooper() != null) {
                if (!stopAlreadyPending) {
                    Handler handler = new Handler(handlerThread.getLooper());
                    // 5000 ms is the grace period for new listeners; stopTask clears the flag when
                    // it runs.
                    handler.postDelayed(stopTask, 5000);
                }
            }
        }
    }

    // Returns null without a context or without location permission; otherwise builds a client
    // whose callbacks run on the "LocationCallback" thread.
    public GoogleApiClient buildApiClient() {
        // Without a context or permission, null is returned and no thread is started.
        if (context == null) {
            return null;
        }

        if (!permissionChecker.hasLocationPermission()) {
            return null;
        }

        // The thread is created once and reused until stopTask quits it and clears the field.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("LocationCallback");
            handlerThread.start();
        }
        Handler handler = new Handler(handlerThread.getLooper());
        delayedStopPending.set(false);
        handler.removeCallbacks(stopTask);
        // setHandler sends the client's connection callbacks to the handler thread's looper
        // instead of the caller's thread.
        return clientBuilder
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .setHandler(new Handler(handlerThread.getLooper()))
                .build();
    }

    // Checks the location settings for the requested priorities; high accuracy is only
    // included when fine location permission is granted.
    public void requestLocationSettings() {
        // Without permission nothing is checked and no callback runs.
        if (!permissionChecker.hasLocationPermission()) {
            return;
        }

        // The balanced, low-power and no-power priorities are always checked together in one
        // request.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(createLocationRequest(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY))
                .addLocationRequest(createLocationRequest(LocationRequest.PRIORITY_LOW_POWER))
                .addLocationRequest(createLocationRequest(LocationRequest.PRIORITY_NO_POWER));
        if (permissionChecker.hasFineLocationPermission()) {
            builder.addLocationRequest(createLocationRequest(LocationRequest.PRIORITY_HIGH_ACCURACY));
        }

        PendingResult<LocationSettingsResult> pendingResult = settingsApi
                .checkLocationSettings(apiClient, builder.build());

        // The outcome goes to a LocationSettingsCallback that holds this tracker.
        pendingResult.setResultCallback(new LocationSettingsCallback(this));

        String message =
                "updateBalancedPowerLocationEnabled() Ended  From thread: " + Thread.currentThread().getName() +
                        " isMainThread [" + (Looper.myLooper() == Looper.getMainLooper()) + "]";
    }

    @Override
    public TimeFixedLocation getLocation() {
        String message = "getLocation() returned: " + lastLocation;
        // Returns the cached fix, which is null before the first update; the client is not
        // queried.
        return lastLocation;
    }

    @Override
    public void onConnected(Bundle bundle) {
        String infoMessage =
                "onConnected() called with: bundle = [" + bundle + "]";
        boolean enabled;
        // Any nonzero location_mode counts as enabled. A missing setting or a null context counts
        // as disabled.
        if (settingsStore.context != null) {
            BuildInfo.getInstance();
            try {
                enabled = Settings.Secure.getInt(settingsStore.context.getContentResolver(), "location_mode") != 0;
            } catch (Settings.SettingNotFoundException e) {
                enabled = false;
            }
        } else {
            enabled = false;
        }
        String booleanMessage = "updateLocationEnabled() returned: " + enabled;
        // This flag is what isActive reports.
        helper.locationEnabled.set(enabled);
        // Settings are checked on every connect, including connects by a client rebuilt after
        // stopTask.
        requestLocationSettings();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        String message = "onConnectionFailed() called with: connectionResult = ["
                + connectionResult + "]";
    }

    @Override
    public void onConnectionSuspended(int i) {
        String message = "onConnectionSuspended() called with: i = [" + i + "]";
    }

    @Override
    public void onLocationChanged(Location location) {
        String message =
                "onLocationChanged() called with: location = [" + location
                        + "] From thread: " + Thread.currentThread().getName()
                        + " isMainThread [" + (Looper.myLooper() == Looper.getMainLooper()) + "]";
        // Null fixes are dropped, so lastLocation keeps its previous value.
        if (location == null) {
            return;
        }
        onLocationUpdate(new TimeFixedLocation(location));
    }

    @Override
    public boolean isActive() {
        return helper.locationEnabled.get();
    }

    public void onLocationUpdate(final TimeFixedLocation location) {
        String format =
                "onLocationUpdate() called with: location = [" + location
                        + "] From thread: " + Thread.currentThread().getName()
                        + " isMainThread [" + (Looper.myLooper() == Looper.getMainLooper()) + "]";
        // The cache is updated on every fix, whether or not it is saved.
        lastLocation = location;

        // Saving is throttled to once per 10000 ms. Example: with lastUpdateTime at 0, the first
        // fix saves and sets it to T. A fix at T+4000 only dispatches, and a fix at T+10001 saves
        // again.
        if (lastLocation != null && System.currentTimeMillis() > lastUpdateTime + 10000L) {
            lastUpdateTime = System.currentTimeMillis();
            String saveToPref =
                    "saveLocationToPreferences() Location " + lastLocation + " saved at: " + lastUpdateTime;

            locationProvider.save(lastLocation);
        }
        // Listeners are notified of every fix, saved or not.
        dispatchLocationChanged();
    }
}
