/*
 * Provides locations through Google Play services when they are available and falls back to the
 * platform LocationManager otherwise, behind UnifiedLocationProvider. start stores the request
 * type and then either binds LocationManager directly or builds and connects a GoogleApiClient.
 * onConnected then requests fused updates and, with permission, activity recognition updates
 * delivered by broadcast to AlarmReceiver. onConnectionFailed, or a failed fused request, falls
 * back to LocationManager. The single gpsListener field marks whether a location source has been
 * set up: bindLocationManager does nothing once it is set, and onConnected then skips the fused
 * request. stop undoes whichever registrations exist and clears the Callback.
 */
package jp.co.lorrara.networkconnectivity.lib.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;

import jp.co.lorrara.networkconnectivity.lib.service.AlarmReceiver;

/**
 * Location取得class
 *
 */
public final class LocationResolver implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback, UnifiedLocationProvider {
    /**
     * GpsStatus.NmeaListener
     */
    public GpsLocationListener gpsListener;
    /**
     * 前の一回のLocationを記録する。
     */
    public LocationInfo lastLocation;
    /**
     * 端末の Google PlayService の Locationclient
     */
    public GoogleApiClient apiClient;
    /**
     * 端末の Google PlayService の LocationRequest
     */
    public LocationRequest locationRequest;
    /**
     * 端末の LocationManager
     */
    public LocationManager locationManager;
    /**
     * コンテクスト。
     */
    public Context context;
    /**
     * callback listener
     */
    public Callback listener;
    /**
     * 端末のLocationタイプ
     */
    public int requestType;

    /**
     * コンスラトク
     * @param context コンテクスト
     */
    public LocationResolver(Context context) {
        this.context = context;
    }

    /**
     * ActivityRecognition権限があるかどうかチェック
     *
     * @return boolean
     */
    private boolean hasActivityPermission() {
        // From Android Q the platform activity recognition permission is checked; earlier versions
        // check the Play services permission string instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return CommonUtils.hasPermission(context, Manifest.permission.ACTIVITY_RECOGNITION);
        } else {
            return CommonUtils.hasPermission(context, "com.google.android.gms.permission.ACTIVITY_RECOGNITION");
        }
    }

    /**
     * @return ActivityRecognition通知用PendingIntent
     */
    private PendingIntent createActivityPendingIntent() {
        // The intent is built the same way on every call (same receiver, action and request code
        // 0). This lets the PendingIntent passed to removal in stop match the one registered in
        // onConnected; FLAG_UPDATE_CURRENT reuses an existing one.
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("ACTION_NOTIFICATION_LIFELOG_ACTIVITY_ALARM");
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * LocationManagerからLocationを取得する。
     */
    @SuppressLint("NewApi")
    private void bindLocationManager() {
        // This runs only when no listener exists yet, so after a successful fused request in
        // onConnected the call does nothing.
        if (this.gpsListener == null) {
            if (this.locationManager == null) {
                this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
            }
            this.gpsListener = new GpsLocationListener();
            List<String> providerList = new ArrayList<String>();
            // Provider choice follows LocationManagerResolver. Type 1 takes the best enabled
            // high-accuracy provider, which may be null and is then skipped, with no fallback
            // because the list is non-empty. Type 3 takes the network provider, and anything else
            // takes all providers.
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
                // Here both coarse and fine permission are required. Without both, the listener
                // field is still set but nothing is registered.
                if (CommonUtils.hasPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION) && CommonUtils.hasPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    for (String provider : providerList) {
                        if (provider != null && this.locationManager.getAllProviders().contains(provider) && this.locationManager.isProviderEnabled(provider)) {
                            // Any exception, including SecurityException, ends the loop for the
                            // remaining providers and is only logged.
                            this.locationManager.requestLocationUpdates(provider, 0, 0, this.gpsListener, loop);
                        }
                    }
                }
            } catch (Exception e) {
                DebugLog.logException(this.context, "LocationResolver", e.getMessage(), e);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("deprecation")
    public void start(int type) {
        this.requestType = type;
        // Any status other than SUCCESS takes the LocationManager path, and no GoogleApiClient is
        // created.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
            bindLocationManager();
            DebugLog.log(this.context, "LocationResolver", "bind locationManager");

        } else {
            try {
                // The ActivityRecognition API is added only when the activity recognition
                // permission for this Android version is held.
                if (hasActivityPermission()) {
                    this.apiClient = new GoogleApiClient.Builder(this.context)
                            .addApi(LocationServices.API)
                            .addApi(ActivityRecognition.API)
                            .addConnectionCallbacks(this)
                            .addOnConnectionFailedListener(this).build();
                } else {
                    this.apiClient = new GoogleApiClient.Builder(this.context)
                            .addApi(LocationServices.API)
                            .addConnectionCallbacks(this)
                            .addOnConnectionFailedListener(this).build();
                }
                // connect is asynchronous; setup continues in onConnected or onConnectionFailed.
                // An exception while building or connecting is logged and leaves no location
                // source registered.
                this.apiClient.connect();
            } catch (Exception e) {
                DebugLog.logException(this.context, "LocationResolver", e.getMessage(), e);
            }
            DebugLog.log(this.context, "LocationResolver", "bind locationClient");
        }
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
    public void stop() {
        // Activity updates are removed first, while the client is still connected; the removal
        // result goes to onResult.
        if (apiClient != null && apiClient.isConnected() && hasActivityPermission()) {
            ActivityRecognition.ActivityRecognitionApi.removeActivityUpdates(apiClient, createActivityPendingIntent()).setResultCallback(this);
        }

        // This covers a client that exists with no listener, for example when stop runs before
        // onConnected: only the client is disconnected and dropped.
        if (this.gpsListener == null && this.apiClient != null) {
            this.apiClient.disconnect();
            this.apiClient = null;
            listener = null;
        }

        // Otherwise the listener is removed from LocationManager and, when a client exists, from
        // the fused provider too. Errors from the fused removal are logged, and the client is
        // dropped either way.
        if (this.gpsListener != null) {
            if (this.locationManager != null) {
                this.locationManager.removeUpdates(this.gpsListener);
            }
            if (this.apiClient != null) {
                try {
                    LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this.gpsListener);
                    this.apiClient.disconnect();
                } catch (Exception e) {
                    DebugLog.log(this.context, "LocationResolver", e.getMessage());
                }
                this.apiClient = null;
                DebugLog.log(this.context, "LocationResolver", "unbind locationClient");
            }
            this.gpsListener = null;
            listener = null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        // If a listener already exists, the fused request is skipped and only the activity
        // recognition request below is made.
        if (this.gpsListener == null) {
            if (this.apiClient != null) {
                try {
                    this.gpsListener = new GpsLocationListener();
                    this.locationRequest = LocationRequest.create();
                    // The priority is balanced power accuracy by default and high accuracy for
                    // type 1, with a 1000 ms update interval.
                    int accuracyMode = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
                    if (requestType == 1) {
                        accuracyMode = LocationRequest.PRIORITY_HIGH_ACCURACY;
                    }
                    this.locationRequest.setInterval(1000);
                    this.locationRequest.setPriority(accuracyMode);
                    LocationServices.FusedLocationApi.requestLocationUpdates(this.apiClient, this.locationRequest, this.gpsListener);
                } catch (SecurityException se) {
                    // Either failure disconnects and clears the client and the listener, so the
                    // bindLocationManager call after this block registers platform providers
                    // instead.
                    DebugLog.log(this.context, "LocationResolver", se.getMessage());
                    this.apiClient.disconnect();
                    this.apiClient = null;
                    this.gpsListener = null;
                } catch (Exception e) {
                    DebugLog.log(this.context, "LocationResolver", e.getMessage());
                    this.apiClient.disconnect();
                    this.apiClient = null;
                    this.gpsListener = null;
                }
            }
            // After a successful fused request the listener is already set, so this call does
            // nothing.
            bindLocationManager();
        }
        // A client remains only when the fused request did not fail. Activity updates are then
        // requested every 1000 ms and arrive as broadcasts to AlarmReceiver through the
        // PendingIntent.
        if (this.apiClient != null) {
            bindLocationManager();
            if (apiClient != null && apiClient.isConnected() && hasActivityPermission()) {
                ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(apiClient, 1000, createActivityPendingIntent()).setResultCallback(this);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Clearing the listener first lets bindLocationManager register platform providers instead
        // of returning early.
        this.apiClient = null;
        this.gpsListener = null;
        this.bindLocationManager();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onConnectionSuspended(int reason) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResult(Result result) {
        ((Status) result).isSuccess();
    }

    /**
     * GPSProviderからLocation更新Listener。
     */
    public final class GpsLocationListener implements GpsStatus.NmeaListener, LocationListener, com.google.android.gms.location.LocationListener {
        /**
         * Satellite Count
         */
        public int satelliteCount = 0;

        /**
         * @param timestamp タイムスタンプ
         * @param message NMEAメッセージ
         */
        @Override
        public void onNmeaReceived(long timestamp, String message) {
            // Only a "$GPGGA" sentence with at least 15 comma-separated fields is used. The
            // fix-quality field at index 6 must be above 0 before the satellites-in-use field at
            // index 7 is stored; other sentences are ignored. A non-numeric field makes
            // Integer.valueOf throw NumberFormatException.
            String[] contents = message.split(",");
            if (contents.length == 0) {
                return;
            }

            if (contents[0].equals("$GPGGA")) {
                if (contents.length < 15) {
                    return;
                }
                if (Integer.valueOf(contents[6]).intValue() > 0) {
                    this.satelliteCount = Integer.valueOf(contents[7]);
                }
            }
        }

        /**
         * 位置設定変化コール
         * @param location 変化させたGPS位置情報
         */
        @Override
        public void onLocationChanged(Location location) {
            try {
                if (apiClient != null) {
                    // The second LocationInfo argument is true while apiClient is set, and false
                    // on the LocationManager fallback paths, where apiClient is null. Exceptions
                    // here are logged and swallowed.
                    lastLocation = new LocationInfo(location, true);
                } else {
                    lastLocation = new LocationInfo(location, false);
                }
                if (listener != null) {
                    listener.onLocationChanged(lastLocation);
                }
            } catch (Exception e) {
                DebugLog.log(context, "LocationResolver", e.getMessage());
            }
        }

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
