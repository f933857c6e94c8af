/* Stand-in for Google Play services' LocationServices (play-services-location), which needs the Play services app that is not on this host: real names and signatures of the members the project calls. On a connected GoogleApiClient, FusedLocationApi requests and removes updates through the FusedLocationProviderClient stand-in (fixes from the platform LocationManager, on the calling thread's looper) and SettingsApi answers from the platform's GPS and network providers (as SettingsClient does); on a client that is not connected both answer API_NOT_CONNECTED. */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class LocationServices {
    public static final Api<Object> API = new Api<>("LocationServices.API");
    static final Status NOT_CONNECTED = new Status(CommonStatusCodes.API_NOT_CONNECTED, "Play services not available");
    private static final Map<LocationListener, LocationCallback> callbacks = new HashMap<>();

    /** SUCCESS when the task did, a SecurityException thrown as the real API throws it, else an error status. */
    private static Status status(Task<?> task) {
        if (task.isSuccessful()) return new Status(CommonStatusCodes.SUCCESS);
        if (task.getException() instanceof SecurityException) throw (SecurityException) task.getException();
        return new Status(CommonStatusCodes.ERROR, String.valueOf(task.getException()));
    }

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            if (!client.isConnected()) return null;
            Task<Location> last = getFusedLocationProviderClient(client.getContext()).getLastLocation();
            return last.isSuccessful() ? last.getResult() : null;
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                            final LocationListener listener) {
            if (!client.isConnected()) return new PendingResult<>(NOT_CONNECTED);
            removeLocationUpdates(client, listener);
            LocationCallback callback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult result) {
                    listener.onLocationChanged(result.getLastLocation());
                }
            };
            synchronized (callbacks) { callbacks.put(listener, callback); }
            return new PendingResult<>(status(getFusedLocationProviderClient(client.getContext())
                    .requestLocationUpdates(request, callback, Looper.myLooper())));
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            if (!client.isConnected()) return new PendingResult<>(NOT_CONNECTED);
            LocationCallback callback;
            synchronized (callbacks) { callback = callbacks.remove(listener); }
            if (callback != null) getFusedLocationProviderClient(client.getContext()).removeLocationUpdates(callback);
            return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
        }
    };

    public static final SettingsApi SettingsApi = new SettingsApi() {
        @Override
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
                                                                           LocationSettingsRequest request) {
            return new PendingResult<>(client.isConnected() ? checkSettings(client.getContext(), request)
                    : new LocationSettingsResult(NOT_CONNECTED, new LocationSettingsStates(false, false, false, false)));
        }
    };

    /** Satisfied when GPS is usable for high accuracy and any provider for the balanced and low-power requests. */
    static LocationSettingsResult checkSettings(Context context, LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
        boolean network = manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER);
        LocationSettingsStates states = new LocationSettingsStates(gps,
                gps && manager.isProviderEnabled(LocationManager.GPS_PROVIDER), network,
                network && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        boolean satisfied = true;
        for (LocationRequest r : request.getLocationRequests()) {
            if (r.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) satisfied &= states.isGpsUsable();
            else if (r.getPriority() != LocationRequest.PRIORITY_NO_POWER) satisfied &= states.isLocationUsable();
        }
        return new LocationSettingsResult(new Status(satisfied
                ? CommonStatusCodes.SUCCESS : CommonStatusCodes.RESOLUTION_REQUIRED), states);
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        return new GeofencingClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
