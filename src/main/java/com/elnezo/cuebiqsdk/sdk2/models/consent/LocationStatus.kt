/*
 * Location state is either Unknown or a Known pair of service and permission statuses, and subtype
 * gives each one's JSON tag. build picks between the two from a service status and a permission
 * status.
 */
package com.elnezo.cuebiqsdk.sdk2.models.consent

import com.elnezo.cuebiqsdk.sdk2.models.serializer.JsonSerializable

sealed class LocationStatus : JsonSerializable {


    override val subtype: String
        get() = when (this) {
            is Unknown -> "unknown"
            is Known -> "known"
        }

    object Unknown : LocationStatus() {

        /**
         * The class is compared, not identity, so any instance of this class counts as equal and
         * all instances share the class's hash.
         */
        override fun equals(other: Any?): Boolean {

            if (this === other) return true

            if (javaClass != other?.javaClass) return false

            return true
        }

        override fun hashCode(): Int {
            return javaClass.hashCode()
        }
    }

    data class Known(
        val locationServiceStatus: LocationServiceStatus,
        val locationPermissionStatus: LocationPermissionStatus
    ) : LocationStatus()

    companion object {
        fun build(
            service: LocationServiceStatus,
            permission: LocationPermissionStatus
        ): LocationStatus {

            // An UNKNOWN service gives Unknown and drops the permission; any other service value
            // gives Known holding both values as passed.
            return when (service) {
                LocationServiceStatus.UNKNOWN -> Unknown
                else -> Known(
                    locationServiceStatus = service,
                    locationPermissionStatus = permission
                )
            }
        }
    }
}
