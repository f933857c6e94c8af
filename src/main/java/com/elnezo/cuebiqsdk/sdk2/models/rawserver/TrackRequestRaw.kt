/*
 * Converts a TrackRequest into a record whose one-letter properties hold auth, device, the info
 * list and the settings version. Its toString renders this record as JSON.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawserver

import com.elnezo.cuebiqsdk.model.wrapper.TrackRequest
import com.elnezo.cuebiqsdk.utils.Utils

// Property names are the JSON keys written by Gson.
data class TrackRequestRaw(
    val a: AuthRaw?,
    val b: DeviceRaw?,
    val c: List<InfoRaw>,
    val v: Int?
) {

    companion object {

        @JvmStatic
        operator fun invoke(trackRequest: TrackRequest): TrackRequestRaw {

            // Each item of information.list becomes an InfoRaw in the same order; an empty list
            // gives an empty c, not null.
            val infos = trackRequest.information.list.map { InfoRaw(it) }
            // A null auth or device stays null instead of failing.
            val auth = trackRequest.auth?.let { AuthRaw(it) }
            val device = trackRequest.device?.let { DeviceRaw.Companion.invoke(it) }

            return TrackRequestRaw(
                a = auth,
                b = device,
                c = infos,
                v = trackRequest.settingsVersion
            )
        }
    }

    override fun toString(): String =
        Utils.GSON.toJson(this, TrackRequestRaw::class.java)
}
