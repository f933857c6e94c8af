/*
 * Mirrors a Device as a flat data class of twelve nullable fields and converts in both directions.
 * fromModel reads each value through Device's getters, and toModel pushes the values back through
 * Device.Builder. Every field defaults to null, so a partly filled instance still converts.
 */
package com.elnezo.cuebiqsdk.model.wrapper

data class DeviceRawV1(
    val brand: String? = null,
    val isGoogleAdvIDDisabled: Boolean? = null,
    val manufacturer: String? = null,
    val model: String? = null,
    val osv: Int? = null,
    val product: String? = null,
    val locale: String? = null,
    val screenSize: String? = null,
    val timezone: String? = null,
    val timezoneOffset: Int? = null,
    val carrierCode: String? = null,
    val carrierName: String? = null
) {

    companion object {
        fun fromModel(device: Device): DeviceRawV1 {
            return device.run {
                // Arguments are positional, so each getter's result lands in the parameter at the
                // same place; for example, getGoogleAdvIDDisabled fills isGoogleAdvIDDisabled.
                // Reordering either list would silently swap values of the same type, such as
                // brand and manufacturer.
                DeviceRawV1(
                    getBrand(),
                    getGoogleAdvIDDisabled(),
                    getManufacturer(),
                    getModel(),
                    getOsv(),
                    getProduct(),
                    getLocale(),
                    getScreenSize(),
                    getTimezone(),
                    getTimezoneOffset(),
                    getCarrierCode(),
                    getCarrierName()
                )
            }
        }
    }

    fun toModel(): Device {
        // Each with call receives the raw value as it is, nulls included.
        return Device.Builder()
            .withBrand(brand)
            .withIsGoogleAdvIDDisabled(isGoogleAdvIDDisabled)
            .withManufacturer(manufacturer)
            .withModel(model)
            .withOsv(osv)
            .withProduct(product)
            .withLocale(locale)
            .withScreenSize(screenSize)
            .withTimezone(timezone)
            .withTimezoneOffset(timezoneOffset)
            .withCarrierCode(carrierCode)
            .withCarrierName(carrierName)
            .build()
    }

}
