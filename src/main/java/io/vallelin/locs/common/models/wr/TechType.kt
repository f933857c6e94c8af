/*
 * Enumerates three wireless radio technologies as a Java-serializable enum.
 */
package io.vallelin.locs.common.models.wr

import java.io.Serializable

/**
 * WR => Wireless radio
 */
internal enum class TechType : Serializable {

    wifi,
    ble,
    bluetooth
}
