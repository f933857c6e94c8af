/*
 * Wraps values of a sealed hierarchy in a JSON envelope for Gson. Serialize writes the value's
 * subtype string under "subtype" and its serialized fields under "body". Deserialize reads
 * "subtype", looks it up in a fixed key-to-class map, and hands "body" to the Gson context as that
 * class. The constructor is private, so each map comes from one of the companion factories, one
 * per hierarchy. A round trip works only when a value's subtype string equals a key in its
 * factory's map, and both directions need a non-null context.
 */
package com.elnezo.cuebiqsdk.sdk2.models.serializer

import com.elnezo.cuebiqsdk.sdk2.models.consent.Coverage
import com.elnezo.cuebiqsdk.sdk2.models.rawmodels.CategoryRawV1
import com.elnezo.cuebiqsdk.sdk2.models.rawmodels.GAIDRawV1
import com.elnezo.cuebiqsdk.sdk2.models.rawmodels.LocationStatusRawV1
import com.elnezo.cuebiqsdk.sdk2.models.rawmodels.RegulationStatusRawV1
import com.elnezo.cuebiqsdk.sdk2.models.rawmodels.SyncGAIDRawV1
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import kotlin.reflect.KClass

// A helper class to convert sealed classes/interfaces into/from Json using gson
class SealedSerializer<T : JsonSerializable> private constructor(
    private val subtypeMap: Map<String, KClass<out T>>
) :
        JsonSerializer<T>,
        JsonDeserializer<T> {

        /**
         * These are the envelope's property names, and serialize and deserialize must agree on
         * them, so renaming either one stops JSON written with the old names from being read.
         */
        companion object {
            const val subtypeProperty = "subtype"
            const val bodyProperty = "body"

            /**
             * Each factory fixes one hierarchy's key table, and a subclass added to a hierarchy
             * needs an entry here or its JSON cannot be read back.
             */
            @JvmStatic
            fun forSyncGAIDRawV1() = SealedSerializer<SyncGAIDRawV1>(
                mapOf(
                    "neverSent" to SyncGAIDRawV1.NeverSent::class,
                    "previousAndCurrentShouldBeSend" to SyncGAIDRawV1.PreviousAndCurrentShouldBeSend::class,
                    "currentShouldBeSend" to SyncGAIDRawV1.CurrentShouldBeSend::class,
                    "sent" to SyncGAIDRawV1.Sent::class
                )
            )

            @JvmStatic
            fun forLocationStatusRawV1() = SealedSerializer<LocationStatusRawV1>(
                mapOf(
                    "known" to LocationStatusRawV1.Known::class,
                    "unknown" to LocationStatusRawV1.Unknown::class
                )
            )

            @JvmStatic
            fun forRegulationStatusRawV1() = SealedSerializer<RegulationStatusRawV1>(
                mapOf(
                    "answered" to RegulationStatusRawV1.Answered::class,
                    "neverAnswered" to RegulationStatusRawV1.NeverAnswered::class,
                )
            )

            @JvmStatic
            fun forConsentCoverage() = SealedSerializer<Coverage>(
                mapOf(
                    "closed" to Coverage.Closed::class,
                    "open" to Coverage.Open::class
                )
            )

            @JvmStatic
            fun forCategoryRawV1() = SealedSerializer<CategoryRawV1>(
                mapOf(
                    "location" to CategoryRawV1.Location::class,
                    "event" to CategoryRawV1.Event::class,
                    "both" to CategoryRawV1.Both::class
                )
            )

            @JvmStatic
            fun forGAIDRawV1() = SealedSerializer<GAIDRawV1>(
                mapOf(
                    "available" to GAIDRawV1.Available::class,
                    "unavailable" to GAIDRawV1.Unavailable::class
                )
            )
        }

        override fun deserialize(
            json: JsonElement,
            type: Type?,
            context: JsonDeserializationContext?
        ): T {
            with(json as JsonObject) {
                val typeKey = this[subtypeProperty].asString ?: throw JsonParseException(
                    "No subtype key found")
                // For example, with forLocationStatusRawV1, {"subtype":"known","body":{...}} picks
                // LocationStatusRawV1.Known, while a key such as "lost" throws JsonParseException.
                val subtype = subtypeMap[typeKey] ?: throw JsonParseException(
                    "No type found for key: $typeKey")
                if (context == null) throw JsonParseException(
                    "No context found")
                // The body is deserialized as the concrete class, so its field layout is that of
                // the subclass, not of T.
                val body = this[bodyProperty]
                return context.deserialize(body, subtype.java)
            }
        }

        override fun serialize(
            serializable: T?,
            type: Type?,
            context: JsonSerializationContext?
        ): JsonElement {
            val value = serializable as T?

            return JsonObject().apply {
                // Null input still gives an object, with the subtype set to JSON null.
                addProperty(subtypeProperty, value?.subtype)
                if (context == null) throw JsonParseException(
                    "No context found")
                // context.serialize uses the value's runtime class, which puts the subclass's own
                // fields in the body.
                add(bodyProperty, context.serialize(value))
            }
        }
    }
