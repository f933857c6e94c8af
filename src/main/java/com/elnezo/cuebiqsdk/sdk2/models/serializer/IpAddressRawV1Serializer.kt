/*
 * Maps IpAddressRawV1 to and from a JSON object that holds a single "ip" property, for use as a
 * Gson adapter.
 */
package com.elnezo.cuebiqsdk.sdk2.models.serializer

import com.elnezo.cuebiqsdk.sdk2.models.rawmodels.IpAddressRawV1
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class IpAddressRawV1Serializer :
    JsonSerializer<IpAddressRawV1>,
    JsonDeserializer<IpAddressRawV1> {

    override fun deserialize(
        element: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): IpAddressRawV1 {

        with(element) {
            // A null or non-object element makes the cast throw, and a missing "ip" key leaves get
            // returning null, so asString throws.
            val ip = (this as JsonObject).get("ip").asString
            return IpAddressRawV1(ip = ip)
        }
    }

    override fun serialize(
        v: IpAddressRawV1?,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement = JsonObject().apply {
        // A null value still yields an object, with "ip" set to JSON null by addProperty.
        addProperty("ip", v?.ip)
    }
}
