/*
 * Flattens an Android Location into plain fields. Boxed fields stay null when the source lacks
 * that measurement, so consumers can tell "absent" apart from zero. The two-argument constructor
 * copies whatever the Location has and the running API level supports, while the no-argument one
 * leaves every field at its default.
 */
package jp.co.lorrara.networkconnectivity.lib.util;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Build;

/**
 * <p>
 * Value Object for gps location data.
 * </p>
 */
public final class LocationInfo {

    public double latitude = 0;

    public double longitude = 0;

    public long time = 0L;

    /**
     * Holds the horizontal accuracy in meters, widened from float, or null when the Location has
     * none.
     */
    public Double accuracy = null;//精度

    public Double altitude = null;//标高

    public Double bearing = null;//方向（角度）

    public Double speed = null;//速度

    public String provider = null;//位置提供者

    /**
     * Neither constructor gives this a value, so it stays null unless assigned directly;
     * extraFloat behaves the same way.
     */
    public Integer extraCount = null;

    /**
     * Set from the caller's argument; GpsManager passes false for its GPS fixes.
     */
    public boolean passive = false;

    public boolean mockProvider = false;//是否是模拟GPS

    public Float bearingAccuracy = null;//方向精度

    public Float speedAccuracy = null;//速度精度

    public Float verticalAccuracy = null;//垂直精度

    public Float extraFloat = null;

    @SuppressLint("NewApi")
    public LocationInfo(final Location location, final boolean passive) {
        // A null Location yields the same state as the no-argument constructor: zero coordinates
        // and time, and null optional fields.
        if (location != null) {
            latitude = location.getLatitude();//获取纬度
            longitude = location.getLongitude();//获取经度
            time = location.getTime();
            if (location.hasAccuracy()) {
                // Going through String.valueOf keeps the float's short decimal form, so 3.2f
                // becomes 3.2 rather than the 3.200000047683716 a direct widening would give.
                accuracy = Double.valueOf(String.valueOf(location.getAccuracy()));//精度
            }
            if (location.hasAltitude()) {
                altitude = location.getAltitude();//标高
            }
            if (location.hasBearing()) {
                bearing = Double.valueOf(String.valueOf(location.getBearing()));//方向（角度）
            }
            if (location.hasSpeed()) {
                speed = Double.valueOf(String.valueOf(location.getSpeed()));//速度
            }
            provider = location.getProvider();//位置提供者
            this.passive = passive;

            extraCount = null;
            // isFromMockProvider exists from API 18, so older devices leave mockProvider false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mockProvider = location.isFromMockProvider();//是否是模拟GPS
            }
            // The bearing, speed and vertical accuracy getters exist from API 26; below that level
            // these three fields stay null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (location.hasBearingAccuracy()) {
                    bearingAccuracy = location.getBearingAccuracyDegrees();//方向角精度
                }
                if (location.hasSpeedAccuracy()) {
                    speedAccuracy = location.getSpeedAccuracyMetersPerSecond();//速度精度
                }
                if (location.hasVerticalAccuracy()) {
                    verticalAccuracy = location.getVerticalAccuracyMeters();//标高精度
                }
            }
        }
    }

    public LocationInfo() {

    }

    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    public final long getTime() {
        return time;
    }

    public final Double getAccuracy() {
        return accuracy;
    }

    public final Double getAltitude() {
        return altitude;
    }

    public final Double getBearing() {
        return bearing;
    }

    public final Double getSpeed() {
        return speed;

    }

    public final String getProvider() {
        return provider;
    }

    public final Integer getExtraCount() {
        return extraCount;
    }

    public final boolean getPassive() {
        return passive;
    }

    public final boolean isMockProvider() {
        return mockProvider;
    }

    public final Float getBearingAccuracy() {
        return bearingAccuracy;
    }

    public final Float getSpeedAccuracy() {
        return speedAccuracy;

    }

    public final Float getVerticalAccuracy() {
        return verticalAccuracy;
    }

    public final Float getExtraFloat() {
        return extraFloat;
    }

}
