// Stand-in for Google Play services' Geofence (play-services-location): a circular region.
package com.google.android.gms.location;

public interface Geofence {
    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;
    int GEOFENCE_TRANSITION_DWELL = 4;
    long NEVER_EXPIRE = -1L;

    String getRequestId();

    final class Builder {
        private String requestId;
        private double latitude, longitude;
        private float radius;
        private long expiration = NEVER_EXPIRE;
        private int transitionTypes, loiteringDelay, responsiveness;

        public Builder setRequestId(String requestId) { this.requestId = requestId; return this; }
        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude; this.longitude = longitude; this.radius = radius; return this;
        }
        public Builder setExpirationDuration(long millis) { expiration = millis; return this; }
        public Builder setTransitionTypes(int types) { transitionTypes = types; return this; }
        public Builder setLoiteringDelay(int millis) { loiteringDelay = millis; return this; }
        public Builder setNotificationResponsiveness(int millis) { responsiveness = millis; return this; }

        public Geofence build() {
            if (requestId == null) throw new IllegalArgumentException("Request ID not set.");
            return new Circle(requestId, latitude, longitude, radius, expiration, transitionTypes);
        }
    }

    /** The region built by {@link Builder}; the geofencing stand-in checks fixes against it. */
    final class Circle implements Geofence {
        final String requestId;
        final double latitude, longitude;
        final float radius;
        final long expiration;
        final int transitionTypes;

        Circle(String requestId, double latitude, double longitude, float radius, long expiration, int transitionTypes) {
            this.requestId = requestId; this.latitude = latitude; this.longitude = longitude; this.radius = radius;
            this.expiration = expiration; this.transitionTypes = transitionTypes;
        }

        @Override public String getRequestId() { return requestId; }

        boolean contains(android.location.Location location) {
            float[] distance = new float[1];
            android.location.Location.distanceBetween(latitude, longitude, location.getLatitude(), location.getLongitude(), distance);
            return distance[0] <= radius;
        }
    }
}
