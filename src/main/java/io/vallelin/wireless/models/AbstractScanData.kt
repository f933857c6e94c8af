package io.vallelin.wireless.models

import io.vallelin.wireless.status.WirelessState

/**
 * Abstract class for scan data.
 */
abstract class AbstractScanData(
        @Transient open val rssi: Int = -90,
        @Transient open val state: WirelessState? = null,
        @Transient open val time: Long? = 0L
)
