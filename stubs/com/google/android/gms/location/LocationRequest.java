// Stand-in for Google Play services' LocationRequest (play-services-location): the request's values.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final int PRIORITY_LOW_POWER = 104;
    public static final int PRIORITY_NO_POWER = 105;

    private long interval = 3600000L;
    private long fastestInterval = 600000L;
    private long maxWaitTime;
    private float smallestDisplacement;
    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private int numUpdates = Integer.MAX_VALUE;
    private long expirationTime = Long.MAX_VALUE;

    public static LocationRequest create() { return new LocationRequest(); }

    public LocationRequest setInterval(long millis) { interval = millis; return this; }
    public long getInterval() { return interval; }
    public LocationRequest setFastestInterval(long millis) { fastestInterval = millis; return this; }
    public long getFastestInterval() { return fastestInterval; }
    public LocationRequest setMaxWaitTime(long millis) { maxWaitTime = millis; return this; }
    public long getMaxWaitTime() { return maxWaitTime; }
    public LocationRequest setSmallestDisplacement(float meters) { smallestDisplacement = meters; return this; }
    public float getSmallestDisplacement() { return smallestDisplacement; }
    public LocationRequest setPriority(int priority) { this.priority = priority; return this; }
    public int getPriority() { return priority; }
    public LocationRequest setNumUpdates(int numUpdates) { this.numUpdates = numUpdates; return this; }
    public int getNumUpdates() { return numUpdates; }
    public LocationRequest setExpirationTime(long millis) { expirationTime = millis; return this; }
    public long getExpirationTime() { return expirationTime; }
    public LocationRequest setExpirationDuration(long millis) {
        expirationTime = millis > Long.MAX_VALUE - android.os.SystemClock.elapsedRealtime()
                ? Long.MAX_VALUE : android.os.SystemClock.elapsedRealtime() + millis;
        return this;
    }
}
