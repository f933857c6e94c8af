// Stand-in for Google Play services' GeofencingClient (play-services-location). Play services is
// not on this host: the fences are checked against fixes from the platform LocationManager
// (passive provider), and each enter/exit fires the PendingIntent with the GeofencingEvent extras.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GeofencingClient {
    private static final Map<PendingIntent, LocationListener> watchers = new HashMap<>();
    private final Context context;
    private final LocationManager manager;

    GeofencingClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> addGeofences(GeofencingRequest request, final PendingIntent pendingIntent) {
        try {
            final List<Geofence> fences = request.getGeofences();
            final Set<String> inside = new HashSet<>();
            final boolean triggerOnEnter = (request.getInitialTrigger() & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0;
            final boolean[] first = {true};
            LocationListener listener = new LocationListener() {
                @Override public void onLocationChanged(Location location) {
                    ArrayList<String> entered = new ArrayList<>(), exited = new ArrayList<>();
                    for (Geofence fence : fences) {
                        Geofence.Circle circle = (Geofence.Circle) fence;
                        boolean now = circle.contains(location);
                        boolean was = inside.contains(circle.requestId);
                        if (now && !was && (!first[0] || triggerOnEnter)
                                && (circle.transitionTypes & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) entered.add(circle.requestId);
                        if (!now && was && (circle.transitionTypes & Geofence.GEOFENCE_TRANSITION_EXIT) != 0) exited.add(circle.requestId);
                        if (now) inside.add(circle.requestId); else inside.remove(circle.requestId);
                    }
                    first[0] = false;
                    fire(pendingIntent, Geofence.GEOFENCE_TRANSITION_ENTER, entered, location);
                    fire(pendingIntent, Geofence.GEOFENCE_TRANSITION_EXIT, exited, location);
                }
                @Override public void onStatusChanged(String provider, int status, Bundle extras) {}
                @Override public void onProviderEnabled(String provider) {}
                @Override public void onProviderDisabled(String provider) {}
            };
            removeGeofences(pendingIntent);
            synchronized (watchers) { watchers.put(pendingIntent, listener); }
            manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0f, listener, Looper.getMainLooper());
            return Tasks.forResult(null);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    private void fire(PendingIntent pendingIntent, int transition, ArrayList<String> ids, Location location) {
        if (ids.isEmpty()) return;
        Intent fillIn = new Intent()
                .putExtra(GeofencingEvent.EXTRA_TRANSITION, transition)
                .putStringArrayListExtra(GeofencingEvent.EXTRA_REQUEST_IDS, ids)
                .putExtra(GeofencingEvent.EXTRA_LOCATION, location);
        try {
            pendingIntent.send(context, 0, fillIn);
        } catch (PendingIntent.CanceledException ignored) {
            removeGeofences(pendingIntent);
        }
    }

    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        LocationListener listener;
        synchronized (watchers) { listener = watchers.remove(pendingIntent); }
        if (listener != null) manager.removeUpdates(listener);
        return Tasks.forResult(null);
    }
}
