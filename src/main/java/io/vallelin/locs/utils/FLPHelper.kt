package io.vallelin.locs.utils

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonObject
import io.vallelin.locs.common.config.MainConfig
import io.vallelin.locs.models.Duration
import io.vallelin.locs.models.IDuration
import io.vallelin.locs.work.workers.loc.LocUpdateReceiver
import io.vallelin.utils.future.CompletableFutureCompat
import io.vallelin.utils.logging.XLog
import io.vallelin.utils.permissions.PermissionsUtils
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

object FLPHelper {

/**
 * The same request code, component and action on every call, together with FLAG_UPDATE_CURRENT,
 * make getPendingIntentForLocationUpdates hand back one shared PendingIntent instead of creating
 * new ones.
 */
const val LOC_UPDATES_REQUEST_CODE = 120

/**
 * Provides a [LocationRequest] with 0 [LocationRequest.interval]
 *   and 0 [LocationRequest.fastestInterval].
 *
 * It is required that we only want 1 update when we call
 *   [provideCurrentLocation] hence, request a single location update.
 */
fun provideImmedateSingleLocationRequest(priority: Int): LocationRequest =
    LocationRequest.create()
        .setInterval(0)
        .setFastestInterval(0)
        .setNumUpdates(1) // Need 1 only.
        .setSmallestDisplacement(0F)
        .setMaxWaitTime(0)
        .setPriority(priority)

/**
 * Provides [LocationRequest] for Location Updates.
 *
 * @param [mainConfig] - [MainConfig]
 *
 * @param [isCurrentSdkIntBelowOreo] Whether the current SDK int is below Oreo.
 *
 * @return [LocationRequest]
 *
 */
internal fun buildLocationRequestFromConfig(
    mainConfig: MainConfig,
    isCurrentSdkIntBelowOreo: () -> Boolean
): LocationRequest {

    val configAndroid = mainConfig.android

    // The lambda runs once and picks the interval pair for the device's SDK level.
    val locationRequest = LocationRequest.create().also {

        if (isCurrentSdkIntBelowOreo()) {
            it.interval = configAndroid.intervalBelowOreo
            it.fastestInterval = configAndroid.fastestIntervalBelowOreo
        } else {
            it.interval = configAndroid.intervalOreoAndAbove
            it.fastestInterval = configAndroid.fastestIntervalOreoAndAbove
        }
    }

    // Max wait time, priority and displacement apply at every SDK level.
    locationRequest.also { request ->

        request.maxWaitTime = configAndroid.maxWaitTime
        request.priority = configAndroid.priority
        request.smallestDisplacement = configAndroid.smallestDisplacement
    }

    return locationRequest
}

/**
 * These keys must match the ones read in getLocationRequestFromJsonString, or the round trip
 * breaks.
 */
fun getLocationRequestAsJsonObject(locationRequest: LocationRequest): JsonObject {
    return JsonObject().apply {
        this.addProperty("fastestInterval", locationRequest.fastestInterval)
        this.addProperty("interval", locationRequest.interval)
        this.addProperty("maxWaitTime", locationRequest.maxWaitTime)
        this.addProperty("smallestDisplacement", locationRequest.smallestDisplacement)
        this.addProperty("priority", locationRequest.priority)
    }
}

/**
 * Every key written by getLocationRequestAsJsonObject must be present. A missing key yields null,
 * and the as* call then throws.
 */
internal fun getLocationRequestFromJsonString(jsonString: String): LocationRequest {
    val jsonObject = provideGson().fromJson(jsonString, JsonObject::class.java)

    return LocationRequest.create()
        .setFastestInterval(jsonObject["fastestInterval"].asLong)
        .setInterval(jsonObject["interval"].asLong)
        .setMaxWaitTime(jsonObject["maxWaitTime"].asLong)
        .setSmallestDisplacement(jsonObject["smallestDisplacement"].asFloat)
        .setPriority(jsonObject["priority"].asInt)
}

/**
 * We can use [mostRecentLocation] to get the most recent location
 *   from [LocationResult.getLocations] when we declare [LocationResult.lastLocation]
 *   is null.
 *
 * @param result - [LocationResult]? from [LocationCallback.onLocationResult]
 */
fun mostRecentLocation(result: LocationResult?): Location? =
    result?.lastLocation
        ?: result?.locations
            ?.sortedByDescending { it.time }
            ?.first()

/**
 * Returns an object form of the current location.
 *
 * This function initializes any request to the FusedLocationProvider
 *   using [FusedLocationProviderClient.requestLocationUpdates]. We will not return the location
 *   data through normal means and instead goes through the call back.
 *
 * We still however, may get a null location if [CompletableFutureCompat.get]
 *   gets a timeout.
 *
 * The call back executes on the main looper.
 *
 * @param context A [Context] needed for deciding what to return
 *   when permission is not granted.
 *
 * @param priority Location Priority.
 *
 * @param locationCallback - [LocationCallback]
 *
 * @param timeout How long to wait for the location.
 *
 * @return [Location]
 */
fun provideCurrentLocation(
    context: Context,
    priority: Int,
    locationCallback: LocationCallback? = null,
    fusedLocationProviderClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context),
    timeout: IDuration = Duration(5, TimeUnit.SECONDS)
): Location? {

    // Without permission, null is returned before any update request is made.
    val locationPermissionsNotGranted =
        PermissionsUtils.locationPermissionNotGranted(context = context)

    if (locationPermissionsNotGranted) {

        XLog.Forest.d("called provideCurrentLocation without location permission.")
        return null
    }

    val completableFuture = CompletableFutureCompat<Location?>()
    // Written from the main-looper callback and from the calling thread.
    var mostRecentLocation: Location? = null

    // A caller-supplied locationCallback never completes the future. In that case the get below
    // times out, the timeout is logged, and null is returned; the caller removes its callback.
    val callback: LocationCallback = locationCallback
            ?: @SuppressLint("MissingPermission")
            object : LocationCallback() {

                /**
                 * Completes the future with null when the location
                 *   is not available.
                 *
                 * [LocationAvailability.isLocationAvailable]
                 */
                override fun onLocationAvailability(availability: LocationAvailability) {
                    super.onLocationAvailability(availability)

                    // Only an explicit false completes the future. A null availability keeps
                    // waiting. Completing with null makes the get below overwrite the stored
                    // location with null.
                    if (availability?.isLocationAvailable == false) {
                        completableFuture.complete(null)
                    }
                }

                override fun onLocationResult(result: LocationResult) {
                    super.onLocationResult(result)

                    // Retrieve location data from result.
                    val locationResultMostRecent = mostRecentLocation(result)

                    // Null results are ignored and the future stays open until a location arrives
                    // or the timeout runs out.
                    if (locationResultMostRecent != null) {
                        completableFuture.complete(locationResultMostRecent)

                        mostRecentLocation = locationResultMostRecent
                    }
                }
            }
    val task: Task<Void> = fusedLocationProviderClient.requestLocationUpdates(
        provideImmedateSingleLocationRequest(priority),
        callback,
        Looper.getMainLooper()
    )

    // Call this off the main thread. Tasks.await throws IllegalStateException on the main thread,
    // and that is rethrown. The callback also needs the main looper free to deliver a result.
    tryCatchThrowableDebug {

        // Wrapping in a try-catch incase we get an exception here. We don't
        // need to crash our clients when this happens and we will just return
        // mostRecentLocation (Location?).
        Tasks.await(task, timeout.duration, timeout.timeUnit)

        @Suppress("NestedBlockDepth")
        try {
            // The default wait is up to 5 s for the task plus 5 s here, so 10 s in all. On timeout
            // the value the callback stored, if any, is kept.
            mostRecentLocation =
                completableFuture.get(timeout.duration, timeout.timeUnit)
        } catch (throwable: Throwable) {
            XLog.Forest.w(throwable)
        }
    }

    if (locationCallback == null) fusedLocationProviderClient.removeLocationUpdates(callback)

    return mostRecentLocation
}

/**
 * Provides pending intent for location updates when using
 * [com.google.android.gms.location.FusedLocationProviderClient.requestLocationUpdates(com.google.android.gms.location.LocationRequest, android.app.PendingIntent)]
 *
 * @param context - [Context]
 *
 * @return - [PendingIntent]
 */
internal fun getPendingIntentForLocationUpdates(context: Context) = PendingIntent.getBroadcast(
    context,
    LOC_UPDATES_REQUEST_CODE,
    Intent(context, LocUpdateReceiver::class.java).apply {
        action = "locationUpdateKey"
    },
    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
)

/**
 * Runs [action]. Outside of debug, execution, interruption, timeout and
 *   cancellation exceptions are logged instead of thrown.
 */
fun tryCatchThrowableDebug(action: () -> Unit) {

    // When debug is set, every exception propagates to the caller.
    if (debug) {
        action()
    } else {
        try {
            action()
        } catch (throwable: Throwable) {
            // Any other throwable, such as IllegalStateException or SecurityException, is
            // rethrown.
            when (throwable) {
                is ExecutionException,
                is InterruptedException,
                is TimeoutException,
                is CancellationException -> XLog.Forest.w(throwable)
                else -> throw throwable
            }
        }
    }
}

/**
 * Uses [FusedLocationProviderClient] to retrieve the last known location.
 *
 * @param context - [Context]
 *
 * @return [Location]
 */
internal fun provideLastKnownLocation(context: Context): Location? {
    val client = LocationServices.getFusedLocationProviderClient(context)
    val task = client.lastLocation
    // Tasks.await throws on timeout, failure or cancellation, and those reach the caller. A
    // successful task can still hold null when no location is known.
    Tasks.await(task, 5, TimeUnit.SECONDS)

    if (task.isSuccessful) {
        return task.result
    }

    return null
}
}
