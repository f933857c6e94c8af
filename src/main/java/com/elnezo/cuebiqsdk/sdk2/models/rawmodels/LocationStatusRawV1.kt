/*
 * Serializable raw location state that is either Unknown or Known. Known pairs a location service
 * status with a permission status, and subtype gives the tag naming the case.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.serializer.JsonSerializable

sealed class LocationStatusRawV1 : JsonSerializable {
    override val subtype: String
        get() = when(this){
            Unknown -> "unknown"
            is Known -> "known"
        }

    object Unknown: LocationStatusRawV1(){
        /**
         * Any Unknown instance compares equal, and hashCode goes by class so equal instances hash
         * alike.
         */
        override fun equals(other: Any?): Boolean = other === this || (other is Unknown)
        override fun hashCode(): Int = Unknown::class.java.hashCode()
    }

    data class Known(
        val locationServiceStatus: LocationServiceStatusRawV1,
        val locationPermissionStatus: LocationPermissionStatusRawV1
    ): LocationStatusRawV1()
}
