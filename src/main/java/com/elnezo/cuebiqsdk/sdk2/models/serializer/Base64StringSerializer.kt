/*
 * Converts Base64String values to and from plain JSON strings for Gson: serialize writes the
 * value's toString(), and deserialize rebuilds it from the primitive's string content.
 */
package com.elnezo.cuebiqsdk.sdk2.models.serializer

import com.elnezo.cuebiqsdk.sdk2.models.rawserver.Base64String
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class Base64StringSerializer :
    JsonSerializer<Base64String>, JsonDeserializer<Base64String> {

    override fun serialize(src: Base64String, type: Type?, context: JsonSerializationContext?): JsonElement =
        JsonPrimitive(src.toString())

    /**
     * A null or non-primitive element makes the cast throw before any Base64String is built.
     */
    override fun deserialize(
        element: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ) = Base64String((element as JsonPrimitive).asString)
}
