/*
 * On each GNSS status update, averages the carrier-to-noise density of the satellites used in the
 * current fix and pushes the result to the owning GpsManager's listener through notifyAverage.
 * Start, stop and first-fix events are ignored.
 */
package jp.co.lorrara.networkconnectivity.lib.util;

import android.location.GnssStatus;

public final class GnssCallback
        extends GnssStatus.Callback {

    public final GpsManager gpsManager;

    public GnssCallback(GpsManager gpsManager) {
        this.gpsManager = gpsManager;
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onStopped() {
    }

    @Override
    public final void onFirstFix(int i) {
    }

    @Override
    public final void onSatelliteStatusChanged(final GnssStatus status) {
        int count = status.getSatelliteCount();
        int used = 0;
        float total = 0;
        for (int i = 0; i < count; i++) {
            if (status.usedInFix(i)) {
                used += 1;
                total += status.getCn0DbHz(i);
            }
        }

        // Skipped when no satellite is used, which avoids dividing by zero; for example, two used
        // satellites at 30 and 40 dB-Hz report 35.
        if (used > 0) {
            gpsManager.locationListener.notifyAverage(total / used);
        }
    }

}
