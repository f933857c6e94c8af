package com.raltatia.datacollection.schedules.monitors;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.raltatia.datacollection.routines.RoutineService;

import unnamed.AppContext;
import unnamed.MonitorScheduler;

/**
 * Watches Wi-Fi: reports WIFI_ON / WIFI_OFF when the radio changes, and tells the connected and
 * disconnected receivers, when they are monitoring, when the Wi-Fi network comes or goes.
 */
public class WifiChangeReceiver extends SdkBroadcastReceiver {
    public Boolean wifiEnabled;
    public Boolean wifiConnected;

    public static final class Holder {
        public static final WifiChangeReceiver INSTANCE = new WifiChangeReceiver();
    }

    public static WifiChangeReceiver getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void handleReceive(Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            if (state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_DISABLED) {
                boolean enabled = state == WifiManager.WIFI_STATE_ENABLED;
                if (wifiEnabled == null || wifiEnabled != enabled) {
                    wifiEnabled = enabled;
                    RoutineService.dispatchEvent(enabled ? MonitorScheduler.Event.WIFI_ON : MonitorScheduler.Event.WIFI_OFF);
                }
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager manager = (ConnectivityManager) AppContext.context.getSystemService(AppContext.context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            boolean connected = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
            if (wifiConnected == null || wifiConnected != connected) {
                wifiConnected = connected;
                SdkBroadcastReceiver dependent = connected ? WifiConnectedReceiver.getInstance() : WifiDisconnectedReceiver.getInstance();
                if (dependent.monitoring.get()) {
                    dependent.handleReceive(intent);
                }
            }
        }
    }

    @Override
    public void registerReceiver() {
        AppContext.registerReceiver(this, new String[]{WifiManager.WIFI_STATE_CHANGED_ACTION, ConnectivityManager.CONNECTIVITY_ACTION});
    }

    @Override
    public void unregisterReceiver() {
        AppContext.context.unregisterReceiver(this);
    }

    @Override
    public String getReceiverName() {
        return "WifiChangeReceiver";
    }
}
