// Stand-in for Google Play services' FusedLocationProviderClient (play-services-location). Play
// services is not on this host, so the fixes come from the platform LocationManager: the provider
// is chosen from the request's priority (GPS for high accuracy, network for balanced/low power,
// passive otherwise, falling back to passive, which hands on the fixes of the enabled providers,
// when the chosen one is off).
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final Map<LocationCallback, LocationListener> listeners = new HashMap<>();
    private final Context context;
    private final LocationManager manager;

    /** What the Play services location APIs answer on this host (API_NOT_CONNECTED). */
    static Exception unavailable() {
        return new ApiException(new Status(17, "Play services not available"));
    }

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    private String provider(LocationRequest request) {
        String provider;
        switch (request.getPriority()) {
            case LocationRequest.PRIORITY_HIGH_ACCURACY: provider = LocationManager.GPS_PROVIDER; break;
            case LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY:
            case LocationRequest.PRIORITY_LOW_POWER: provider = LocationManager.NETWORK_PROVIDER; break;
            default: provider = LocationManager.PASSIVE_PROVIDER;
        }
        return manager.isProviderEnabled(provider) ? provider : LocationManager.PASSIVE_PROVIDER;
    }

    public Task<Location> getLastLocation() {
        try {
            Location best = null;
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
            }
            return Tasks.forResult(best);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        try {
            final int[] left = {request.getNumUpdates()};
            LocationListener listener = new LocationListener() {
                @Override public void onLocationChanged(Location location) {
                    if (left[0]-- <= 0) return;
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                    if (left[0] == 0) removeLocationUpdates(callback);
                }
                @Override public void onStatusChanged(String provider, int status, Bundle extras) {}
                @Override public void onProviderEnabled(String provider) {
                    callback.onLocationAvailability(new LocationAvailability(true));
                }
                @Override public void onProviderDisabled(String provider) {
                    callback.onLocationAvailability(new LocationAvailability(false));
                }
            };
            synchronized (listeners) { listeners.put(callback, listener); }
            manager.requestLocationUpdates(provider(request), request.getInterval(), request.getSmallestDisplacement(),
                    listener, looper != null ? looper : Looper.getMainLooper());
            return Tasks.forResult(null);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent pendingIntent) {
        try {
            manager.requestLocationUpdates(provider(request), request.getInterval(), request.getSmallestDisplacement(),
                    pendingIntent);
            return Tasks.forResult(null);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (listeners) { listener = listeners.remove(callback); }
        if (listener != null) manager.removeUpdates(listener);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(PendingIntent pendingIntent) {
        manager.removeUpdates(pendingIntent);
        return Tasks.forResult(null);
    }
}
