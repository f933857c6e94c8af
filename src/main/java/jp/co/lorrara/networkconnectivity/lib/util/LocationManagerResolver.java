/*
 * Supplies locations from the platform LocationManager behind the UnifiedLocationProvider
 * interface. start records the request type and registers a single LocationUpdateListener on the
 * chosen providers, with delivery on the main looper. Each fix is wrapped in a LocationInfo
 * flagged false, cached in lastLocation and forwarded to the Callback set by setListener. stop
 * unregisters the listener and also clears the callback, so setListener has to be called again
 * before a restart. getLastKnownLocation works independently of start and returns a cached fix
 * only if it is recent and accurate enough.
 */
package jp.co.lorrara.networkconnectivity.lib.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * google play serviceがないテリミナルLocation取得class。
 *
 */
public final class LocationManagerResolver implements UnifiedLocationProvider {
    /**
     * callbackのListener
     */
    public Callback listener;

    /**
     * コンテクスト。
     */
    public Context context;

    /**
     * LocationListener
     */
    public LocationUpdateListener locationListener;

    /**
     * 前の一回のLocationを記録する。
     */
    public LocationInfo lastLocation;
    /**
     * 端末のLocationManager
     */
    public LocationManager locationManager;
    /**
     * 端末のlocationType
     */
    public int requestType;

    /**
     * コンスラトク
     * @param context コンテクスト
     */
    public LocationManagerResolver(Context context) {
        // The LocationManager is fetched once here, and every later method relies on it being set.
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.context = context;
    }

    /**
     * 移動距離計算
     *
     * @param lat1 座標1:緯度
     * @param lon1 座標1:経度
     * @param lat2 座標2:緯度
     * @param lon2 座標2:経度
     * @return 移動距離(m)
     */
    public static int distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        // Location.distanceBetween writes the distance in metres into the first array element. The
        // int cast truncates, so 123.9 m returns 123.
        float[] ret = new float[1];
        Location.distanceBetween(lat1, lon1, lat2, lon2, ret);
        return (int) ret[0];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setListener(Callback listener) {
        this.listener = listener;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void start(int type) {
        // The type must be stored before binding because bindLocation reads it. If a listener is
        // already registered, bindLocation does nothing, so a second start without stop keeps the
        // first type's providers.
        this.requestType = type;
        bindLocation();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stop() {
        // This acts only when updates are registered; otherwise the callback is left in place.
        if (locationListener != null) {
            DebugLog.log(context, "LocationManagerResolver", "unbindLocation");
            locationManager.removeUpdates(locationListener);
            this.locationListener = null;
            listener = null;
        }
    }

    /**
     * gpsProvideからLocationを取得する。
     */
    @SuppressLint("NewApi")
    private void bindLocation() {
        DebugLog.log(context, "LocationManagerResolver", "bindLocation");
        // The listener field doubles as the "registered" flag, so registration happens at most
        // once until stop clears it.
        if (this.locationListener == null) {
            this.locationListener = new LocationUpdateListener();
            List<String> providerList = new ArrayList<String>();
            // Type 1 asks for the best enabled provider with high horizontal accuracy, type 3 uses
            // the network provider, and any other type falls through to every provider.
            // getBestProvider can return null, which leaves a one-element list holding null. That
            // list is not empty, so no fallback happens, and the null entry is skipped below, so
            // nothing is registered.
            if (requestType == 1) {
                Criteria criteria = new Criteria();
                criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
                String gpsProvider = locationManager.getBestProvider(criteria, true);
                providerList.add(gpsProvider);
            } else if (requestType == 3) {
                String networkProvider = LocationManager.NETWORK_PROVIDER;
                providerList.add(networkProvider);
            }
            if (providerList.isEmpty()) {
                providerList = this.locationManager.getAllProviders();
            }

            Looper loop = Looper.getMainLooper();
            try {
                // Either coarse or fine location permission is enough here.
                if (CommonUtils.hasPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION) || CommonUtils.hasPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    for (String provider : providerList) {
                        // Unknown or disabled providers are skipped. A SecurityException on one
                        // provider is logged and the loop continues with the next. A minimum time
                        // and distance of zero request every update.
                        if (provider != null && this.locationManager.getAllProviders().contains(provider) && this.locationManager.isProviderEnabled(provider)) {
                            try {
                                this.locationManager.requestLocationUpdates(provider, 0, 0, this.locationListener, loop);
                            } catch (SecurityException e) {
                                DebugLog.logException(this.context, "LocationManagerResolver", e.getMessage(), e);
                            }
                        }
                    }

                }
            } catch (Exception e) {
                DebugLog.logException(this.context, "LocationManagerResolver", e.getMessage(), e);
            }
        }
    }

    /**
     * 最後のLocationを取得
     *
     * @return Location
     */
    public Location getLastKnownLocation() {
        Location lastKnownLocation = null;
        // Without either location permission, this method returns null.
        if (CommonUtils.hasPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) || CommonUtils.hasPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            long gpsDiffTime = 0L;
            long diffTime = 0L;
            Location gpsLastKnownLocation = null;
            try {
                gpsLastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } catch (SecurityException e) {
                DebugLog.logException(this.context, "LocationManagerResolver", e.getMessage(), e);
            }
            if (gpsLastKnownLocation != null) {
                gpsDiffTime = System.currentTimeMillis() - gpsLastKnownLocation.getTime();
            }
            // A GPS fix is used only if it is at most 60 s old; otherwise the network provider's
            // fix is taken. The chosen fix is then rejected if it is older than 60 s or its
            // accuracy value exceeds 100. For example, a 90 s old GPS fix falls back to the
            // network fix, and a 30 s old network fix with accuracy 150 yields null.
            if ((gpsLastKnownLocation == null) || (gpsDiffTime > 60 * 1000)) {
                lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } else {
                lastKnownLocation = gpsLastKnownLocation;
            }
            if (lastKnownLocation != null) {
                DebugLog.log(this.context, "LocationManagerResolver", "Provider:" + lastKnownLocation.getProvider());
                DebugLog.log(this.context, "LocationManagerResolver", "Accuracy:" + String.valueOf(lastKnownLocation.getAccuracy()));
                DebugLog.log(this.context, "LocationManagerResolver", "UpdateAt:" + CommonUtils.formatTimestamp(lastKnownLocation.getTime()));
                diffTime = System.currentTimeMillis() - lastKnownLocation.getTime();
                DebugLog.log(this.context, "LocationManagerResolver", "DiffTime:" + String.valueOf(diffTime));
                if ((diffTime > 60 * 1000) || (lastKnownLocation.getAccuracy() > 100)) {
                    DebugLog.log(this.context, "LocationManagerResolver", "Location:Expired & Lower Accuracy");
                    lastKnownLocation = null;
                }
            } else {
                DebugLog.log(this.context, "LocationManagerResolver", "Location:null");
            }
        }
        return lastKnownLocation;
    }

    /**
     * GPSProvideからLocation更新Listener。
     */
    public final class LocationUpdateListener implements LocationListener {

        /**
         * 位置設定変化コール
         * @param location 変化させたLocation
         */
        @Override
        public void onLocationChanged(Location location) {
            try {
                // Exceptions from building the LocationInfo or from the callback are logged and
                // swallowed, not rethrown.
                LocationInfo gpsInfo = new LocationInfo(location, false);
                lastLocation = gpsInfo;
                if (listener != null) {
                    listener.onLocationChanged(lastLocation);
                }
            } catch (Exception e) {
                DebugLog.log(context, "LocationManagerResolver", e.getMessage());
            }
        }

        /**
         * Provider status changes and enable/disable events are ignored; only location fixes are
         * acted on.
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    }

}
