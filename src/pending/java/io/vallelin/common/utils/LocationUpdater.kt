/*
 * Wraps fused location provider updates in an Observable of Location. Each subscription checks
 * permission and a config switch, registers a callback that forwards results and availability into
 * the emitter, and waits a bounded time for the registration task. When registration succeeded,
 * removing the updates is tied to disposing the subscription. The request defaults come from
 * mainConfig, which MainConfigFetch reads from preferences unless one is passed in.
 */
package io.vallelin.common.utils

import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import io.vallelin.common.config.MainConfig
import io.vallelin.xlog.XLog
import java.util.concurrent.Callable
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import unnamed.Action
import unnamed.Disposables
import unnamed.Emitter
import unnamed.Observable
import unnamed.OnSubscribe

/**
 * A non-null locationCallback replaces the emitter-bound callback built below, so the handlers in
 * this class do not forward what it receives.
 */
open class LocationUpdater(
    val context: Context,
    val mainConfig: MainConfig = MainConfigFetch.getConfig(context),
    val fusedLocationProviderClient: FusedLocationProviderClient,
    val threadPoolExecutor: ThreadPoolExecutor,
    val locationCallback: LocationCallback? = null
) {

    fun provideLocationCallback(
        emitter: Emitter<Location>,
        tryOnErrorWhenLocationNotAvailable: Boolean
    ): LocationCallback {
        return locationCallback ?: object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                super.onLocationResult(locationResult)
                handleLocationResult(emitter, locationResult)
            }

            override fun onLocationAvailability(locationAvailability: LocationAvailability?) {
                super.onLocationAvailability(locationAvailability)
                handleLocationAvailability(
                    emitter,
                    locationAvailability,
                    tryOnErrorWhenLocationNotAvailable
                )
            }
        }
    }

    /**
     * Exceptions from onNext are logged and swallowed, so one failing delivery does not stop the
     * rest of a batch.
     */
    fun emitLocation(emitter: Emitter<Location>, location: Location) {
        try {
            emitter.onNext(location)
        } catch (throwable: Throwable) {
            XLog.w(throwable)
        }
    }

    /**
     * A null result or null location list emits nothing. Otherwise every location in the batch is
     * emitted in order, inside the block handed to ThreadPoolExecutorUtils.callAndExec with
     * threadPoolExecutor.
     */
    fun handleLocationResult(emitter: Emitter<Location>, locationResult: LocationResult?) {
        ThreadPoolExecutorUtils.callAndExec(threadPoolExecutor) {
            locationResult?.locations
                ?.forEach {
                    emitLocation(emitter, it)
                }
        }
    }

    /**
     * Null availability, or availability that reports true, does nothing. Unavailability is only
     * logged unless tryOnErrorWhenLocationNotAvailable is set, in which case the stream ends with
     * an error carrying the availability's string form.
     */
    fun handleLocationAvailability(
        emitter: Emitter<Location>,
        locationAvailability: LocationAvailability?,
        tryOnErrorWhenLocationNotAvailable: Boolean
    ) {
        locationAvailability?.let {
            if (!it.isLocationAvailable) {
                XLog.w("locationAvailability indicates location is not available." +
                    " However, environment or sensor reading may change.")
                if (tryOnErrorWhenLocationNotAvailable) {
                    emitter.onError(Throwable(it.toString()))
                }
            }
        }
    }

    /**
     * Default arguments are evaluated on each call, so the request takes mainConfig's interval,
     * displacement, priority and update cap as they are at call time.
     */
    open fun observeLocationUpdates(
        tasksAwaitTimeoutSeconds: Long = 10,
        tryOnErrorWhenLocationNotAvailable: Boolean = false,
        locationRequest: LocationRequest = LocationRequest.create().apply {
            interval = mainConfig.android.awakeInterval
            smallestDisplacement = mainConfig.android.awakeSmallestDisplacement
            priority = mainConfig.android.priority
            numUpdates = mainConfig.android.awakeMaxUpdates
        },

        looper: Looper = Looper.getMainLooper(),
        fakeLocationForTesting: Location? = null): Observable<Location> {

        // defer builds a fresh create block for each subscriber, so the permission check, the
        // config check and the callback registration run at every subscription rather than once.
        return Observable.defer(Callable<Observable<Location>> {
            return@Callable Observable.create(object : OnSubscribe<Location> {
                override fun subscribe(emitter: Emitter<Location>) {
                    if (PermissionUtils.locationPermissionNotGranted(context)) {
                        emitter.onError(Throwable("Location permission denied."))
                        return
                    }

                    if (!mainConfig.android.isAwakeLocUpdatesEnabled()) {
                        emitter.onError(Throwable("You need to enable this in the mainConfig."))
                        return
                    }

                    val callback: LocationCallback =
                        provideLocationCallback(emitter, tryOnErrorWhenLocationNotAvailable)

                    try {
                        // inspect this task in the debugger to know whether it was successful
                        val task: Task<Void> =
                            fusedLocationProviderClient.requestLocationUpdates(
                                locationRequest,
                                callback,
                                looper
                            )

                        // Tasks.await blocks the subscribing thread for at most
                        // tasksAwaitTimeoutSeconds, 10 by default, while the registration
                        // finishes.
                        SafeActionUtils.tryCatchTasksAwait(emitter) {
                            try {
                                Tasks.await(task, tasksAwaitTimeoutSeconds, TimeUnit.SECONDS)
                            } catch (throwable: Throwable) {
                                throw throwable
                            }
                        }

                        // isSuccessful is false both for a failed task and for one still pending
                        // after the timeout, and the else branch tells these apart with
                        // isComplete.
                        if (task.isSuccessful) {
                            // location updates are removed when the subscription is disposed
                            val disposable = Disposables.fromAction(
                                Action {
                                    // Removal is awaited with the same timeout, and a failure is
                                    // logged and also sent to onError.
                                    try {
                                        val removeLocUpdatesTask = fusedLocationProviderClient
                                            .removeLocationUpdates(callback)

                                        SafeActionUtils.tryCatchTasksAwait(emitter) {
                                            Tasks.await(removeLocUpdatesTask, tasksAwaitTimeoutSeconds, TimeUnit.SECONDS)
                                        }

                                    } catch (throwable: Throwable) {
                                        XLog.w(throwable)
                                        emitter.onError(throwable)
                                    }
                                }
                            )

                            // Disposal is wired only after a successful request. A request still
                            // pending at the timeout has its callback removed in the else branch.
                            emitter.setDisposable(disposable)
                            // When a fake location is given, it is emitted once through the same
                            // emitLocation path as real updates.
                            fakeLocationForTesting?.let {
                                emitLocation(emitter, it)
                            }
                        } else {
                            // task.exception may be null here, so it is checked before emitting
                            XLog.i("requestLocationUpdates unsuccessful ${task.exception}")

                            // A registration still pending has its callback removed, so a late
                            // success cannot deliver updates to a stream that has no disposal
                            // hook.
                            if (!task.isComplete) {
                                fusedLocationProviderClient.removeLocationUpdates(callback)
                            }

                            task.exception?.let {
                                emitter.onError(it)
                            }
                        }
                    } catch (throwable: Throwable) {
                        // Errors from requestLocationUpdates itself, or thrown out of the await
                        // wrapper, end the stream here.
                        emitter.onError(throwable)
                    }
                }
            })
        })
    }
}
