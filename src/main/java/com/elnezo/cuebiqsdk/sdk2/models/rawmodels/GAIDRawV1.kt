/*
 * Mirrors the GAID consent model as a serializable raw form. fromModel and toModel map each case
 * and its status in both directions, and conversion bundles the two so callers can convert either
 * way. The subtype string tags which case is stored.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID
import com.elnezo.cuebiqsdk.sdk2.models.serializer.JsonSerializable
import com.elnezo.cuebiqsdk.sdk2.storage.Conversion

sealed class GAIDRawV1 : JsonSerializable {

    companion object {
        fun fromModel(gaid: GAID): GAIDRawV1 = when(gaid){
            GAID.Unavailable -> Unavailable
            is GAID.Available -> Available(
                gaid = gaid.gaid,
                status = when (gaid.status){
                    GAID.Status.Enabled -> StatusRawV1.Enabled
                    GAID.Status.Disabled -> StatusRawV1.Disabled
                }
            )
        }

        /**
         * Forward turns stored raw data into the model; backward turns the model into raw data.
         */
        val conversion: Conversion<GAIDRawV1, GAID> = Conversion(
            forward = GAIDRawV1::toModel,
            backward = GAIDRawV1.Companion::fromModel
        )
    }

    /**
     * The when is exhaustive over the sealed cases, so adding a subclass will not compile until it
     * gets a tag here.
     */
    override val subtype: String
        get() = when (this){
            is Available -> "available"
            Unavailable -> "unavailable"
        }


    fun toModel() : GAID = when (this){
        is Available ->
            GAID.available(
                gaid = gaid,
                status = when (this.status){
                    StatusRawV1.Enabled -> GAID.Status.Enabled
                    StatusRawV1.Disabled -> GAID.Status.Disabled
                }
            )

        Unavailable ->
            GAID.unavailable()
    }

    object Unavailable : GAIDRawV1(){
        /**
         * Treats any Unavailable instance as equal, not just this singleton, and hashCode goes by
         * class so such instances also hash alike.
         */
        override fun equals(other: Any?): Boolean = other === this || (other is Unavailable)
        override fun hashCode(): Int = Unavailable::class.java.hashCode()
    }

    data class Available(
        val gaid: String,
        val status: StatusRawV1
    ) : GAIDRawV1()

    enum class StatusRawV1 {
        Enabled, Disabled
    }
}
