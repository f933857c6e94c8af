/*
 * Small math helpers; angles are in radians because cos only wraps Math.cos.
 */
package com.elnezo.cuebiqsdk.sdk2;

public final class MathUtils {
    public static final MathUtils INSTANCE = new MathUtils();

    public static final int EARTH_RADIUS_IN_METERS = 6378137;

    public static final double cos(double longitude) {
        return Math.cos(longitude);
    }

    /**
     * Computes (1 - cos)/2, e.g. hav(0) = 0 and hav(π) = 1.
     */
    public static final double hav(double angle) {
        return (((double) 1) - cos(angle)) / ((double) 2);
    }

    /**
     * For example, 50 of 200 gives 25.0 and 300 of 200 gives 150.0.
     */
    public static final Float calculatePercentage(int current, int previous) {
        // a zero divisor gives no percentage
        return previous != 0 ? current * 100.0f / previous : null;
    }
}
