/*
 * Records a GAID status as text, stamped with the device time, locale and OS version read from
 * current at build time.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawserver

import com.elnezo.cuebiqsdk.sdk2.GlobalKt.Current as current
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID
import java.util.Date

data class TrackingGAIDRaw(
    val status: String,
    val deviceTimestamp: Date,
    val locale: String?,
    val osVersion: String?
) {
    companion object {
        fun buildFrom(status: GAID.Status): TrackingGAIDRaw =
            TrackingGAIDRaw(
                status = when (status) {
                    GAID.Status.Enabled -> TrackingGAIDStatus.ENABLED
                    GAID.Status.Disabled -> TrackingGAIDStatus.DISABLED
                }.name,
                deviceTimestamp = current.date(),
                locale = current.locale()?.toString(),
                osVersion = current.osVersion().toString()
            )
    }
}
