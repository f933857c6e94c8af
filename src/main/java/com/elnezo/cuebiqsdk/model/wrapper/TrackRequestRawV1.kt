/*
 * Converts a TrackRequest to and from a raw form that nests the raw auth, device and information
 * wrappers beside the settings version. Each part is handed to its own raw class for conversion,
 * and conversion bundles both directions as a single pair of functions.
 */
package com.elnezo.cuebiqsdk.model.wrapper

import com.elnezo.cuebiqsdk.sdk2.models.rawmodels.InfoListRawV1
import com.elnezo.cuebiqsdk.sdk2.storage.Conversion

data class TrackRequestRawV1(
    val auth: AuthRawV1?,
    val device: DeviceRawV1?,
    val information: InfoListRawV1,
    val settingsVersion: Int?
) {

    companion object {
        @JvmStatic
        fun fromModel(
            trackRequest: TrackRequest
        ): TrackRequestRawV1 {
            return trackRequest.run {
                // Auth and device may be absent, and ?.let keeps a null as null instead of
                // converting it. Information is always converted.
                TrackRequestRawV1(
                    getAuth()?.let { it -> AuthRawV1.fromModel(it) },
                    getDevice()?.let { it -> DeviceRawV1.fromModel(it) },
                    InfoListRawV1.fromModel(getInformation()),
                    getSettingsVersion()
                )
            }
        }

        /**
         * forward turns the raw form into the model, and backward turns the model into the raw
         * form.
         */
        @JvmStatic
        val conversion = Conversion<TrackRequestRawV1, TrackRequest>(
            forward = TrackRequestRawV1::toModel,
            backward = ::fromModel
        )
    }
    fun toModel(): TrackRequest {
        // Starts from an empty TrackRequest and fills it through setters. also returns that same
        // instance once all four values are set.
        return TrackRequest().also {
            it.setInformation(information.toModel())
            it.setAuth(auth?.toModel())
            it.setDevice(device?.toModel())
            it.setSettingsVersion(settingsVersion)
        }
    }

}
