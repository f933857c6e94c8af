package io.vallelin.wireless.scanning

/**
 *
 * Common scanner preferences passed through to specific scanners
 *
 */
data class ScannerRequest(

    /**
     *
     * Option to start scan upon subscribe.
     *
     */
    val startScan: Boolean = true,

    /**
     *
     * Option to stop scan upon unsubscribe.
     *
     */
    val stopScanOnDispose: Boolean = true,

    /**
     *
     * Option to include bluetooth state (enabled / disabled) updates.
     *
     * @see[BtDiscoveryScanner]
     */
    val includeState: Boolean = false


)
