package com.raltatia.datacollection.measurements.base;

import android.location.Location;

/** A location fix with the time it was taken. */
public class TimeFixedLocation {
    public final double latitude;
    public final double longitude;
    public final long time;

    public TimeFixedLocation(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.time = location.getTime();
    }

    @Override
    public String toString() {
        return "TimeFixedLocation{" + latitude + ", " + longitude + " at " + time + '}';
    }
}
