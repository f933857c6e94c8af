// Stand-in for Google Play services' GeofencingEvent (play-services-location): read from the
// extras that the GeofencingClient stand-in puts on the PendingIntent it fires.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;
import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {
    static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
    static final String EXTRA_REQUEST_IDS = "com.google.android.location.intent.extra.geofence_list";
    static final String EXTRA_LOCATION = "com.google.android.location.intent.extra.triggering_location";
    static final String EXTRA_ERROR = "gms_error_code";

    private final int errorCode, transition;
    private final List<Geofence> triggering;
    private final Location location;

    private GeofencingEvent(int errorCode, int transition, List<Geofence> triggering, Location location) {
        this.errorCode = errorCode; this.transition = transition; this.triggering = triggering; this.location = location;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null) return null;
        List<Geofence> fences = null;
        ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_REQUEST_IDS);
        if (ids != null) {
            fences = new ArrayList<>();
            for (final String id : ids) fences.add(() -> id);
        }
        return new GeofencingEvent(intent.getIntExtra(EXTRA_ERROR, -1), intent.getIntExtra(EXTRA_TRANSITION, -1),
                fences, intent.getParcelableExtra(EXTRA_LOCATION));
    }

    public boolean hasError() { return errorCode != -1; }

    public int getErrorCode() { return errorCode; }

    public int getGeofenceTransition() { return transition; }

    public List<Geofence> getTriggeringGeofences() { return triggering; }

    public Location getTriggeringLocation() { return location; }
}
