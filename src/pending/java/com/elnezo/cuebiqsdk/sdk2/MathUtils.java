package com.elnezo.cuebiqsdk.sdk2;

public final class MathUtils {
    public static final MathUtils INSTANCE = new MathUtils();

    public static final int EARTH_RADIUS_IN_METERS = 6378137;

    public final double cos(double longitude) {
        return Math.cos(longitude);
    }

    /**
     * Haversine of an angle in radians: (1 - cos θ) / 2, so hav(0) = 0 and hav(π) = 1.
     */
    public final double hav(double angle) {
        return (((double) 1) - cos(angle)) / ((double) 2);
    }

    public final Float calculatePercentage(int current, int previous) {
        try {
            return current / previous * 100.0f;
        } catch (Throwable e) {
            // a zero divisor gives no percentage
        }
        return null;
    }
}
