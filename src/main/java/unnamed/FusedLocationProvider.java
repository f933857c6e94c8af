/*
 * Supplies timestamped device locations to registered listeners through the Google Play services
 * fused location client. Adding a listener refreshes the cached last location. If that location is
 * within the configured max age, it is pushed to every listener. Otherwise the location settings
 * are checked and, when permitted, updates are requested on a dedicated handler thread using
 * request parameters read from the config JSON. Removing the last listener stops the updates,
 * quits the thread and saves the cached location. The config field must hold a ConfigWrapper,
 * since several methods cast it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.raltatia.datacollection.measurements.base.TimeFixedLocation;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public class FusedLocationProvider implements TimedLocationSource {

    /**
     * Holds the single shared instance, which the JVM creates when this nested class is first
     * loaded.
     */
    public static final class InstanceHolder {
        public static final FusedLocationProvider instance = new FusedLocationProvider();
    }

    public Loggable config;
    public FusedLocationProviderClient fusedClient;
    public SettingsClient settingsClient;
    public HandlerThread locationThread;
    public LocationCallback locationCallback;

    public AppSettings locationStore;
    public SettingsState locationSettingsState;
    public PermissionChecker permissions;
    public TimeFixedLocation lastLocation;

    /**
     * A copy-on-write list lets addListener iterate the listeners while other threads add or
     * remove entries without a ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<TimedLocationListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(final TimedLocationListener listener) {
        String addMessage = "addListener() called with: listener = [" + listener + "]";

        // Adding the same listener twice keeps one entry, but the refresh and delivery below still
        // run.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }

        // Immediately update last location and see if it falls into the max age limit
        updateLastLocation();

        String recentMessage = "isRecentLocation() called with: location = [" + lastLocation + "]";
        // Delivers the location to every registered listener, not only the new one, so existing
        // listeners receive lastLocation again.
        if (AppContext.isLocationRecent(lastLocation, ((ConfigWrapper) config).getLocationMaxAge())) {

            // Send the location if it is not too old:
            for (TimedLocationListener tc : listeners) {
                tc.onLocation(lastLocation);
            }
        } else {
            StringBuilder builder = ProtoHelper.newBuilderWith("requestLocationUpdate() called From thread: ");
            Looper looper = ProtoHelper.appendThreadIdAndGetLooper(builder, " isMainThread [");
            ProtoHelper.appendFlag(builder, looper == Looper.getMainLooper(), "]");

            // The thread is created lazily and reused across calls until removeListener quits it
            // and clears the field.
            if (locationThread == null) {
                locationThread = new HandlerThread("FusedLocationCallback");
                locationThread.start();
            }

            // Create the location request to start receiving updates
            final LocationRequest locationRequest = new LocationRequest().setPriority(LocationRequest.PRIORITY_NO_POWER);

            // Create LocationSettingsRequest object using location request
            final LocationSettingsRequest.Builder settingsBuilder = new LocationSettingsRequest.Builder();
            settingsBuilder.addLocationRequest(locationRequest);

            // Check whether location settings are satisfied
            final Task<LocationSettingsResponse> locationSettingsResponseTask = settingsClient.checkLocationSettings(settingsBuilder.build());

            try {
                // Blocks the caller for at most 2 seconds. On failure, interruption or timeout,
                // the settings state keeps its earlier values.
                final LocationSettingsResponse locationSettingsResponse = Tasks.await(locationSettingsResponseTask, 2, TimeUnit.SECONDS);
                updateLocationSettings(locationSettingsResponse.getLocationSettingsStates());
            } catch (ExecutionException | InterruptedException | TimeoutException e) {
            }

            // Verify that we have all the permissions and can request the updates
            try {
                // If locationSettingsState was never created, because no settings check has
                // succeeded, the NullPointerException catch below ends the method and no updates
                // are requested.
                final boolean canRequestLocations = locationSettingsState.locationPresent.get() && permissions.hasLocationPermission();
                if (canRequestLocations) {
                    final LocationRequest locationRequest1;
                    // High accuracy is used only when fine permission is held and GPS is usable.
                    // Coarse permission alone, or unusable GPS, falls back to balanced power
                    // accuracy.
                    if (permissions.hasFineLocationPermission() && locationSettingsState.gpsUsable.get()) {
                        locationRequest1 = createLocationRequest(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    } else {
                        locationRequest1 = createLocationRequest(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                    }

                    String requestMessage = "requestLocationUpdate() called: " + locationRequest1;
                    // Results arrive on locationThread's looper, not on the caller's thread.
                    fusedClient.requestLocationUpdates(locationRequest1, locationCallback, locationThread.getLooper());
                }
            } catch (NullPointerException ex) {
            }
        }
    }

    @Override
    public void removeListener(final TimedLocationListener listener) {
        String removeMessage = "removeListener() called with: listener = [" + listener + "]";
        listeners.remove(listener);
        // Teardown runs only when no listeners remain. Removing an unregistered listener while the
        // list is already empty still stops updates and saves the location.
        if (listeners.isEmpty()) {

            fusedClient.removeLocationUpdates(locationCallback);

            // Quit the thread when no updates are needed:
            if (locationThread != null) {
                locationThread.quit();
                // Clearing the field makes the next addListener start a new thread, because a Java
                // thread that has been quit cannot be started again.
                locationThread = null;
            }

            // Save last known location
            locationStore.save(lastLocation);
        }
    }

    /**
     * Blocks for up to 2 seconds while refreshing. It returns the previous cached value, possibly
     * null, when permission is missing, the task fails or no location is known.
     */
    @Override
    public TimeFixedLocation getLocation() {
        // Immediately update last known location
        updateLastLocation();

        String locationMessage = "getLocation() returned: " + lastLocation;
        return lastLocation;
    }

    @SuppressLint("MissingPermission")
    public void updateLastLocation() {
        StringBuilder builder = ProtoHelper.newBuilderWith("updateLastLocation() called From thread: ");
        ProtoHelper.appendFlag(builder, ProtoHelper.appendThreadIdAndGetLooper(builder, " isMainThread [") == Looper.getMainLooper(), "]");

        // Without location permission the cached lastLocation is left unchanged.
        if (!permissions.hasLocationPermission()) {
            return;
        }

        final Task<Location> locationTask = fusedClient.getLastLocation();

        try {
            // After await completes, getResult holds the fused client's last known location. A
            // null result keeps the older cached value rather than clearing it.
            Tasks.await(locationTask, 2, TimeUnit.SECONDS);
            final Location taskLocation = locationTask.getResult();
            String taskMessage = "updateLastLocation() task returned: " + taskLocation;

            if (taskLocation != null) {
                lastLocation = new TimeFixedLocation(taskLocation);
            }
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
        }
    }

    @Override
    public boolean isActive() {
        return locationSettingsState.locationPresent.get();
    }

    /**
     * Null states are ignored. The settings holder is created on the first non-null states, and
     * isActive depends on that having happened.
     */
    public final void updateLocationSettings(LocationSettingsStates states) {
        if (states != null) {
            if (locationSettingsState == null) {
                locationSettingsState = new SettingsState();
            }

            locationSettingsState.gpsUsable.set(states.isGpsUsable());
            locationSettingsState.networkLocationUsable.set(states.isNetworkLocationUsable());
            locationSettingsState.locationPresent.set(states.isLocationPresent());

            String settingsMessage = "updateLocationSettings() New locationSettingsStates = [" + locationSettingsState + "]";
        }
    }

    /**
     * Builds a request from optional keys in the config JSON. Any exception while reading a key,
     * such as a missing or non-numeric value, selects a default: 2000 ms interval, 300 ms fastest
     * interval, 10000 ms expiration and 2 updates.
     */
    public final LocationRequest createLocationRequest(int priority) {
        LocationRequest locationRequest = new LocationRequest();

        // Get interval and fastest interval from the config
        JSONObject intervalParameters = ((ConfigWrapper) config).parameters.json;
        long locationUpdateInterval;
        try {
            locationUpdateInterval = intervalParameters.getLong("location_update_interval_ms");
        } catch (Exception ex) {
            locationUpdateInterval = 2000L;
        }
        locationRequest.setInterval(locationUpdateInterval);

        JSONObject fastestIntervalParameters = ((ConfigWrapper) config).parameters.json;
        long locationUpdateFastestInterval;
        try {
            locationUpdateFastestInterval = fastestIntervalParameters.getLong("location_update_fastest_interval_ms");
        } catch (Exception ex) {
            locationUpdateFastestInterval = 300L;
        }
        locationRequest.setFastestInterval(locationUpdateFastestInterval);

        // Get expiration duration, number of updates and priority from the config
        JSONObject expirationParameters = ((ConfigWrapper) config).parameters.json;
        long locationExpirationDuration;
        try {
            locationExpirationDuration = expirationParameters.getLong("location_expiration_duration_ms");
        } catch (Exception ex) {
            locationExpirationDuration = 10000L;
        }
        // A configured expiration of 0 or less skips setExpirationDuration, leaving the request's
        // own default in place.
        if (locationExpirationDuration > 0) {
            locationRequest.setExpirationDuration(locationExpirationDuration);
        }

        JSONObject numUpdatesParameters = ((ConfigWrapper) config).parameters.json;
        int locationNumUpdates;
        try {
            locationNumUpdates = numUpdatesParameters.getInt("location_num_updates");
        } catch (Exception ex) {
            locationNumUpdates = 2;
        }
        // For example, location_num_updates set to 0 skips setNumUpdates, so the update count is
        // not limited by this code.
        if (locationNumUpdates > 0) {
            locationRequest.setNumUpdates(locationNumUpdates);
        }

        // The caller chooses the priority. addListener passes high or balanced accuracy.
        locationRequest.setPriority(priority);

        return locationRequest;
    }
}
