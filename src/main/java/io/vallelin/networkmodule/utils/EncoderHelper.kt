package io.vallelin.networkmodule.utils

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.vallelin.networkmodule.data.ConsentType
import io.vallelin.networkmodule.data.Policy
import io.vallelin.networkmodule.data.PolicyType

/**
 * Builds request bodies sent with x-data-enc: true, {"data": Base64 of the JSON event}.
 */
class EncoderHelper(val gson: Gson) {

    fun getEncryptedGdprEventBody(advertiserId: String,
                                  consentedStatus: ConsentType,
                                  countryCode: String?,
                                  policyTypes: Set<PolicyType>): JsonObject {
        val event = JsonObject().apply {
            addProperty("gaid", advertiserId)
            addProperty("country", countryCode)
            add("policy", gson.toJsonTree(Policy.create(consentedStatus, policyTypes)))
        }
        return JsonObject().apply {
            addProperty("data", Base64.encodeToString(gson.toJson(event).toByteArray(), Base64.NO_WRAP))
        }
    }
}
