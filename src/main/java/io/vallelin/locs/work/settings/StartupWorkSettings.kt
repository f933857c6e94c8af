/*
 * Data holder for startup work settings, with a nested LocationRequestSettings.
 */
package io.vallelin.locs.work.settings

/**
 * plcedKey is the only mutable field, and it defaults to null.
 */
data class StartupWorkSettings(
    val xlogQueryLimit: Int,
    val sendCaught: Boolean,
    val sendCaughtMinPriority: Int,
    val beaconsEnabled: Boolean,
    val plcedEnabled: Boolean,
    var plcedKey: String? = null,
    val initSdksEventMillis: Long,
    val indefiniteLocReqSettings: LocationRequestSettings
)
