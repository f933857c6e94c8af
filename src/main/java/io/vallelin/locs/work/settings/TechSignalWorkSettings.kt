/*
 * Immutable settings for tech-signal work: scan length, per-hour caps for Wi-Fi, BLE and classic
 * Bluetooth scans, location update limits and send conditions. Five fields have defaults, and the
 * caller must supply the rest.
 */
package io.vallelin.locs.work.settings

import java.util.concurrent.TimeUnit

/**
 * The default scanDurationMillis is TimeUnit.SECONDS.toMillis(12), which is 12000 ms. The
 * generated equals, hashCode and copy still cover maxSignalsToLoad. So two instances that differ
 * only there compare unequal but print the same.
 */
data class TechSignalWorkSettings(

    val maxSignalsToLoad: Long = 500,

    val scanDurationMillis: Long = TimeUnit.SECONDS.toMillis(12),

    val locUpdatesInterval: Long,

    val maxLocUpdates: Int = 4,

    val collectTechSignals: Boolean = true,

    val maxWifiScansPerHour: Int,

    val maxBleScansPerHour: Int,

    val maxBtClassicScansPerHour: Int,

    val wrSendOverWifiOnly: Boolean,

    val maxWrSendEventMillis: Long,

    val addScanRecord: Boolean,

    val includeState: Boolean = false,

    val priority: Int,

    val beaconsEnabled: Boolean,

    val forceBcnCollection: Boolean
) {

    // maxSignalsToLoad is left out of the string form
    override fun toString(): String =
        "TechSignalWorkSettings(" +
            "scanDurationMillis=$scanDurationMillis, " +
            "locUpdatesInterval=$locUpdatesInterval, " +
            "maxLocUpdates=$maxLocUpdates, " +
            "collectTechSignals=$collectTechSignals, " +
            "maxWifiScansPerHour=$maxWifiScansPerHour, " +
            "maxBleScansPerHour=$maxBleScansPerHour, " +
            "maxBtClassicScansPerHour=$maxBtClassicScansPerHour, " +
            "wrSendOverWifiOnly=$wrSendOverWifiOnly, " +
            "maxWrSendEventMillis=$maxWrSendEventMillis, " +
            "addScanRecord=$addScanRecord, " +
            "includeState=$includeState, " +
            "priority=$priority, " +
            "beaconsEnabled=$beaconsEnabled, " +
            "forceBcnCollection=$forceBcnCollection" +
            ')'
}
