/*
 * Stores, for each policy type, the ordinal of a ConsentType as a nullable Int that Gson writes
 * under gdpr, opt or test. create gives every type in the set the same consent type, so types left
 * out stay null, and the lazy properties turn the stored ordinals back into ConsentType values.
 */
package io.vallelin.networkmodule.data

import com.google.gson.annotations.SerializedName
import io.vallelin.utils.logging.XLog

data class Policy(@SerializedName(GDPR) val gdpr: Int? = null,
                  @SerializedName(OPT) val opt: Int? = null,
                  @SerializedName(TEST) val test: Int? = null) {

    companion object {

        fun create(consentType: ConsentType, policyTypes: Set<PolicyType>): Policy = Policy(
                gdpr = policyTypes.associate { policy -> policy to consentType }[PolicyType.GDPR]?.ordinal,
                opt = policyTypes.associate { policy -> policy to consentType }[PolicyType.OPT]?.ordinal,
                test = policyTypes.associate { policy -> policy to consentType }[PolicyType.TEST]?.ordinal)
    }

    /**
     * Transient keeps the lazy delegates out of Gson, so only the three Ints are serialized.
     */
    @delegate:Transient
    private val consentTypeValues by lazy { ConsentType.values() }

    fun getConsentTypeWithOrdinal(integer: Int?): ConsentType? {
        return try {
            // A null input gives null; a negative or too-large ordinal is logged and also gives
            // null.
            integer?.let { consentTypeValues[integer] }
        } catch (e: IndexOutOfBoundsException) {
            XLog.w(e)
            null
        }
    }

    @delegate:Transient
    val gdprConsentType by lazy { getConsentTypeWithOrdinal(gdpr) }

    @delegate:Transient
    val optConsentType by lazy { getConsentTypeWithOrdinal(opt) }

    @delegate:Transient
    val testConsentType by lazy { getConsentTypeWithOrdinal(test) }
}

const val GDPR = "gdpr"

const val OPT = "opt"

const val TEST = "test"
