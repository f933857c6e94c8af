/*
 * Wraps LocationManager to stream GPS fixes and an average satellite signal value to a single
 * Callback. start registers a status callback (GnssCallback from N on, GpsStatusCallback before)
 * and a one-second location request, both on the main looper. The inner listener turns fixes into
 * LocationInfo, receives signal averages from those callbacks, and forwards both to listener if
 * one is set. stop unregisters everything and nulls locationManager and locationListener, so start
 * must not be called after stop.
 */
package jp.co.lorrara.networkconnectivity.lib.util;

import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class GpsManager implements UnifiedLocationProvider {

    public Context context = null;

    public LocationManager locationManager = null;
    /**
     * Receives location and signal updates and may be null; in that case updates are only stored
     * on the inner listener.
     */
    public Callback listener = null;
    public GpsManager.GpsLocationListener locationListener = null;

    /**
     * Keeps the latest signal average and fix between callbacks. It reads the outer listener at
     * each event, so setListener can be called before or after start.
     */
    public final class GpsLocationListener
            implements LocationListener {


        public Float averageValue = null;
        public LocationInfo lastLocation = null;


        @Override
        public final void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public final void onProviderEnabled(String provider) {
        }

        @Override
        public final void onProviderDisabled(String provider) {
        }

        /**
         * 衛星信号強度の平均値の変更
         */
        public final void notifyAverage(final Float work) {
            DebugLog.log(context, "GpsManagerResolver", "averageValue:" + work);
            averageValue = work;
            if (GpsManager.this.listener != null) {
                GpsManager.this.listener.onAccuracyChanged(averageValue);
            }
        }

        /**
         * GPS位置の変更
         */
        @Override
        public final void onLocationChanged(final Location location) {
            DebugLog.log(context, "GpsManagerResolver",
                    "updateGps:" + location.toString());
            try {
                // GPS fixes are marked non-passive. A failure while building or forwarding the fix
                // is caught and logged, so it does not escape into the platform callback.
                lastLocation = new LocationInfo(location, false);

                if (GpsManager.this.listener != null) {
                    GpsManager.this.listener.onLocationChanged(lastLocation);
                }
            } catch (Exception e) {
                DebugLog.log(context, "GpsManagerResolver", e.getMessage());
            }
        }
    }

    public GnssStatus.Callback gnssCallback = null;

    public GpsStatus.Listener gpsStatusListener = null;

    public GpsManager(Context context) {
        locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.context = context;
        locationListener = new GpsManager.GpsLocationListener();
    }

    @Override
    public final void start(final int interval) {
        DebugLog.log(context, "GpsManagerResolver", "startGpsScan");

        // Does nothing beyond logging unless fine location permission is granted and the GPS
        // provider is enabled.
        if (CommonUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")
                && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (CommonUtils.isNougatOrLater()) {
                gnssCallback = new GnssCallback(this);
                // Status callbacks go to the main looper, the same one that receives location
                // updates, so the listener sees both on one thread.
                locationManager.registerGnssStatusCallback(gnssCallback,
                        new Handler(Looper.getMainLooper()));
            } else {
                gpsStatusListener = new GpsStatusCallback(this);
                locationManager.addGpsStatusListener(gpsStatusListener);
            }
            // GPSプロバイダの情報を取得する
            LocationProvider gpsProvider = locationManager.getProvider(LocationManager.GPS_PROVIDER);
            // Requests updates every 1000 ms with a minimum distance of 0, so updates are not
            // filtered by movement.
            locationManager.requestLocationUpdates(gpsProvider.getName(),
                    1000L, 0.0F, locationListener, Looper.getMainLooper());
            return;
        }
        DebugLog.log(context, "GpsManagerResolver", "no gps provider");
    }

    @Override
    public final void stop() {
        DebugLog.log(context, "GpsManagerResolver", "stopGpsSearch");

        if (locationManager != null) {
            if (locationListener != null) {
                locationManager.removeUpdates(locationListener);
                // Nulling the listener means a second stop will not try to remove the updates
                // again.
                locationListener = null;
            }
            if (CommonUtils.isNougatOrLater()) {
                if (locationManager != null && gnssCallback != null) {
                    locationManager.unregisterGnssStatusCallback(gnssCallback);
                    gnssCallback = null;
                }
            } else {
                if (locationManager != null && gpsStatusListener != null) {
                    locationManager.removeGpsStatusListener(gpsStatusListener);
                    gpsStatusListener = null;
                }
            }

            // With locationManager null, repeated stop calls skip the whole cleanup block.
            locationManager = null;
        }
    }

    @Override
    public final void setListener(Callback listener) {
        this.listener = listener;
    }

}
