/*
 * Carries a latitude and longitude pair as a raw record and copies both doubles unchanged to and
 * from the Coordinates model. CategoryRawV1.Location uses it for its position.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.Coordinates

data class CoordinatesRawV1(

        val latitude: Double,
        val longitude: Double


) {

    /**
     * No range or NaN check is made, so any double passes through as it is.
     */
    fun toModel(): Coordinates {
        return Coordinates(
                latitude = this.latitude,
                longitude = this.longitude
        )
    }

    companion object {
        fun fromModel(coordinates: Coordinates): CoordinatesRawV1 {
            return CoordinatesRawV1(
                    latitude = coordinates.latitude,
                    longitude = coordinates.longitude
            )
        }
    }

    override fun toString(): String {
        return "CoordinatesRawV1(latitude=$latitude, longitude=$longitude)"
    }


}
