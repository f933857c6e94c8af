package io.vallelin.xlog.data

/**
 * Device
 *
 * @property sdk [Int]
 * @property device [String]
 * @property model [String]
 * @property manufacturer [String]
 * @property os [String]
 * @constructor
 */
data class Device(
    val sdk: Int = 0,
    val device: String = "",
    val model: String = "",
    val manufacturer: String = "",
    val os: String = ""
)
