/*
 * Models the GAID as Unavailable, or as Available with an ID string and an Enabled or Disabled
 * status; the factories return the base type.
 */
package com.elnezo.cuebiqsdk.sdk2.models.consent

sealed class GAID {
    object Unavailable : GAID()
    data class Available(val gaid: String, val status: Status) : GAID()

    enum class Status {
        Enabled,
        Disabled;

        companion object {
            /**
             * Limited ad tracking maps to Disabled; otherwise the status is Enabled.
             */
            fun getGaidStatus(limitAdTracking: Boolean): Status {
                return if (limitAdTracking) {
                    Disabled
                } else {
                    Enabled
                }
            }
        }
    }

    companion object {
        fun unavailable(): GAID = Unavailable
        fun available(gaid: String, status: Status): GAID = Available(gaid, status)
    }
}
