/*
 * Serves before N in place of GnssCallback. On a first-fix event it reads the current GpsStatus
 * from the GpsManager's LocationManager, averages the signal-to-noise ratio of the satellites used
 * in the fix, and passes the result to notifyAverage. Started, stopped and satellite-status events
 * do nothing, so this sends one average per first-fix event.
 */
package jp.co.lorrara.networkconnectivity.lib.util;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import java.util.Iterator;

public final class GpsStatusCallback implements GpsStatus.Listener {

    public final GpsManager gpsManager;

    public GpsStatusCallback(GpsManager gpsManager) {
        this.gpsManager = gpsManager;
    }

    @Override
    public final void onGpsStatusChanged(final int event) {
        // Passing null asks the manager to allocate a new GpsStatus instead of refilling an
        // existing one.
        GpsStatus gpsStatus = gpsManager.locationManager.getGpsStatus(null);

        switch (event) {
            case GpsStatus.GPS_EVENT_FIRST_FIX:
                Iterator<GpsSatellite> it = gpsStatus.getSatellites().iterator();
                int count = 0;
                float total = 0;
                while (it.hasNext()) {
                    GpsSatellite satellite = it.next();
                    if (satellite.usedInFix()) {
                        count += 1;
                        total += satellite.getSnr();
                    }
                }
                // Guards against a zero count; for example, three used satellites at 20, 25 and 30
                // give 25.
                if (count > 0) {
                    gpsManager.locationListener.notifyAverage(total / count);
                }
                break;
            case GpsStatus.GPS_EVENT_STARTED:
                break;
            case GpsStatus.GPS_EVENT_STOPPED:
                break;
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                break;
        }
    }

}
