/*
 * Sends the device's current location status to the server when it differs from the last value
 * saved as synchronized, then saves it. The status comes from the OS location service and
 * permission state, and the saved value lives in the SDK status under consent. A call needs an
 * available GAID, the package name and the app key. The saved value is replaced only after that
 * call succeeds.
 */
package com.elnezo.cuebiqsdk.sdk2.init

import com.elnezo.cuebiqsdk.ElnezoSDKImpl
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessor
import com.elnezo.cuebiqsdk.sdk2.SdkContext
import com.elnezo.cuebiqsdk.sdk2.api.SyncLocationStatusClient
import com.elnezo.cuebiqsdk.sdk2.GlobalKt.Current as current
import com.elnezo.cuebiqsdk.sdk2.extension.Tuple3
import com.elnezo.cuebiqsdk.sdk2.extension.NullableExtensionKt.zip
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID
import com.elnezo.cuebiqsdk.sdk2.models.consent.LocationStatus
import com.elnezo.cuebiqsdk.sdk2.models.consent.updateLocationStatus
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessorKt

data class LocationStatusServerUpdate(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val syncLocationStatusClient: SyncLocationStatusClient,
    private val sdkContext: SdkContext
){
    /**
     * Returns success without a network call when nothing changed, and failure when the status is
     * not Known or an API input is missing. Otherwise it returns the client call's result, with
     * the save done in onSuccess.
     */
    fun updateServerIfNeeded(): QTry<Unit, ElnezoError> {
        return LocationStatus.build(
            current.locationServiceStatus(),
            current.locationPermissionStatus(current.osVersion())
        )
            .also {
                ElnezoSDKImpl.log(
                    "LocationStatusServerUpdate -> locationStatus is: $it"
                )
            }
            .let { locationStatus ->
                when(locationStatus){
                    // A status that is not Known is neither sent nor saved; the caller gets a
                    // missing-parameter error instead.
                    !is LocationStatus.Known -> QTry.failure<Unit, ElnezoError>(ElnezoError.missingMandatoryParam("location status"))
                    else ->  {
                        val status = sdkStatusAccessor.get()
                            .consent
                            .serverSynchronizationStatus
                            .locationStatus

                            // Excluding Unknown means a never-synced saved state always triggers a
                            // call; a saved Known value equal to the freshly built one returns
                            // success at once.
                            if(status != LocationStatus.Unknown && status == locationStatus) QTry.success(Unit)
                            else sdkStatusAccessor.get().consent.gaid
                                .let {g ->
                                    zip<GAID.Available, String, String>(
                                        g as? GAID.Available,
                                        current.packageName(),
                                        sdkContext.appKey
                                    ).let { tuple ->
                                        if (tuple != null) QTry.success<Tuple3<GAID.Available, String, String>, ElnezoError>(tuple)
                                        else QTry.failure<Tuple3<GAID.Available, String, String>, ElnezoError>(
                                            ElnezoError.missingMandatoryParam(
                                                "mandatory param for API call"
                                            )
                                        )
                                    }

                                }
                                .flatMap { (available, packageName, appKey) ->
                                    ElnezoSDKImpl.log("LocationStatus API call started")
                                    // Reached only when the GAID is Available and the package name
                                    // and app key are non-null; the gaid value inside
                                    // GAID.Available is what gets sent.
                                    syncLocationStatusClient.executeCall(locationStatus, available.gaid, packageName, appKey)
                                }
                                .onSuccess {
                                    ElnezoSDKImpl.log("Modify saved LocationStatus: $locationStatus")
                                    // Runs only after the client call succeeds, so a failed call
                                    // leaves the saved status unchanged and a later
                                    // updateServerIfNeeded sends it again.
                                    SDKStatusAccessorKt.modify(sdkStatusAccessor) { sdkStatus ->
                                        sdkStatus.copy(
                                            consent = sdkStatus.consent.updateLocationStatus(
                                                locationStatus
                                            )
                                        )
                                    }
                                }.onFailure {
                                    // The error is only logged here; nothing in the SDK status is
                                    // modified on this path.
                                    ElnezoSDKImpl.log("LocationStatusServerUpdate API call failed with: $it")
                                }
                    }
                }
            }
    }
}
