/*
 * Builds a Global value whose fields are functions that report device, app and permission state on
 * demand, so callers read fresh values by invoking a field rather than reading a stored snapshot.
 * The companion's standard factory wires each function to Android services obtained once from a
 * Context, and those closures capture the telephony manager, location manager, battery intent and
 * process-info object created at that time. Fields that may be unavailable return null or a
 * sentinel instead of throwing, and batteryDefaultValue is shared by the battery extraction and
 * its fallback result.
 */
package com.elnezo.cuebiqsdk.sdk2

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Build
import android.telephony.TelephonyManager
import com.elnezo.cuebiqsdk.api.ApiConfiguration
import com.elnezo.cuebiqsdk.api.Environment
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID
import com.elnezo.cuebiqsdk.sdk2.models.consent.LocationPermissionStatus
import com.elnezo.cuebiqsdk.sdk2.models.consent.LocationServiceStatus
import java.util.Date
import java.util.Locale

/**
 * Each property is a lambda, so two reads of the same field can return different results, except
 * where the underlying source was captured once in standard.
 */
data class Global(
        val packageName: () -> String,
        val appVersion: () -> String?,
        val gaid: () -> GAID,
        val locale: () -> Locale,
        val osVersion: () -> Int,
        val elnezoSDKVersion: () -> String,
        val checkOSPermissionGranted: (Int) -> Boolean,
        val isNetworkRoaming: () -> Boolean?,
        val dataConnectionType: () -> String?,
        val deviceBatteryLevel: () -> Float,
        val isAppInBackground: () -> Boolean?,
        val isDebugMode: () -> Boolean,
        val locationPermissionStatus: (Int) -> LocationPermissionStatus,
        val locationServiceStatus: () -> LocationServiceStatus,
        val date: () -> Date
){
    companion object {

        // Sentinel used when the battery level or scale is not available
        @JvmStatic
        var batteryDefaultValue: Int = -1
            /**
             * Only the companion can change this value; -1 is used both as the default for missing
             * intent extras and as the returned battery level when no reading is usable.
             */
            private set

        /**
         * The Context is captured by every closure, so the returned Global holds a reference to it
         * for as long as the Global lives.
         */
        @JvmStatic
        fun standard(
                context: Context
        ): Global {


            // The safe cast yields null when the service is absent, and the roaming and
            // connection-type closures then return null as well.
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

            val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            // Passing a null receiver registers nothing and just returns the current sticky
            // battery intent, so every deviceBatteryLevel call reads this one intent captured
            // here.
            val batteryStatus = context.registerReceiver(null, intentFilter)

            // This single instance is reused by isAppInBackground, and each call overwrites its
            // fields through getMyMemoryState.
            val myProcess = ActivityManager.RunningAppProcessInfo()

            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

            return Global(
                    packageName = { context.applicationContext.packageName },
                    appVersion = {

                        (context.applicationContext
                            ?.let { applicationContext ->
                                Pair(applicationContext.packageManager, applicationContext.packageName)
                            }

                            ?.let { QTry.success<_, ElnezoError>(it) } ?: QTry.failure(ElnezoError.foundNullValue()))

                            .flatMap { (packageManager, packageName) ->

                                QTry.catching {
                                    // A missing applicationContext becomes
                                    // ElnezoError.foundNullValue before this lookup runs, so
                                    // getPackageInfo is reached only with a non-null manager and
                                    // name.
                                    packageManager.getPackageInfo(packageName, 0)
                                }

                            }.map { packageInfo ->

                                packageInfo.versionName
                            }
                            .success()
                    },
                    gaid = {
                        GoogleAIDTaskKt.getGoogleAID(context.applicationContext)
                    },
                    locale = {
                        Locale.getDefault()
                    },
                    osVersion = {
                        Build.VERSION.SDK_INT
                    },
                    elnezoSDKVersion = {
                        "6.2.1"
                    },
                    checkOSPermissionGranted = {
                        GlobalKt.isLocationPermissionGranted(context, it)
                    },
                    isNetworkRoaming = {
                        telephonyManager?.isNetworkRoaming
                    },
                    dataConnectionType = {
                        val networkType = telephonyManager?.networkType
                        if (networkType != 0) {
                            // A null manager gives a null networkType, which is not 0, so this
                            // branch runs and returns null through the safe call; only a reported
                            // type of 0 takes the else branch.
                            networkType?.toString()
                        } else {
                            null
                        }
                    },
                    deviceBatteryLevel = {

                        val levels: Pair<Int, Int>? = batteryStatus?.let { intent ->

                            Pair(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, batteryDefaultValue),
                                    intent.getIntExtra(BatteryManager.EXTRA_SCALE, batteryDefaultValue))

                        }

                        val batteryPct = levels?.let {
                            // Either extra missing makes the pair null, so a level of 80 with a
                            // missing scale gives -1f rather than a division result.
                            if (it.first != batteryDefaultValue && it.second != batteryDefaultValue ) {
                                it
                            }
                            else {
                                null
                            }
                        }?.let {
                            // A null battery intent also skips this call and falls through to
                            // batteryDefaultValue.
                            MathUtils.calculatePercentage(
                                    it.first,
                                    it.second)
                        } ?: batteryDefaultValue.toFloat()

                        batteryPct.toFloat()
                    },
                    isAppInBackground = {

                        myProcess?.takeIf {
                            true
                        }?.apply {
                            @Suppress("DEPRECATION")
                            ActivityManager.getMyMemoryState(this)
                        }?.let {
                            // Any importance other than foreground, such as a visible or cached
                            // state, counts as background and returns true.
                            it.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        }

                    },
                    isDebugMode = {
                        ApiConfiguration.workingEnvironment != Environment.PRODUCTION
                    },
                    locationPermissionStatus = { osPermission: Int ->
                        when {
                            // The argument is compared as an API level: below M the result is
                            // ALWAYS with no permission check.
                            osPermission < Build.VERSION_CODES.M -> LocationPermissionStatus.ALWAYS

                            osPermission < Build.VERSION_CODES.Q -> {

                                // From M up to but not including Q, fine location alone decides
                                // between ALWAYS and DENIED.
                                if (GlobalKt.isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION))
                                    LocationPermissionStatus.ALWAYS
                                else
                                    LocationPermissionStatus.DENIED
                            }

                            else -> {

                                // From Q on, background location gives ALWAYS; without it, fine
                                // location gives WHEN_IN_USE, for example level 29 with only fine
                                // granted.
                                if (GlobalKt.isGranted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION))
                                    LocationPermissionStatus.ALWAYS
                                else {
                                    if (GlobalKt.isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION))
                                        LocationPermissionStatus.WHEN_IN_USE
                                    else
                                        LocationPermissionStatus.DENIED
                                }
                            }
                        }
                    },
                    locationServiceStatus = {

                        val hasLocationServiceActive =
                                locationManager?.let {

                                    // The network provider is checked first, so the GPS check runs
                                    // only when network is disabled; either one enabled gives ON.
                                    it.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                                            it.isProviderEnabled(LocationManager.GPS_PROVIDER)
                                }
                        hasLocationServiceActive?.let {
                            // A null LocationManager leaves this value null, which maps to UNKNOWN
                            // rather than OFF.
                            if (it) {
                                LocationServiceStatus.ON
                            }
                            else {
                                LocationServiceStatus.OFF
                            }
                        } ?: LocationServiceStatus.UNKNOWN
                    },
                    date = {
                        Date()
                    }
            )
        }

    }
}
