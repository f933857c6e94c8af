/*
 * Converts any object to a Gson JsonObject by serializing it to a JSON string and parsing that
 * string back; null input gives null.
 */
@file:JvmName("GsonUtilsKt")

package io.vallelin.wireless.utils

import com.google.gson.Gson
import com.google.gson.JsonObject

fun <T : Any> T.toJsonObject(gson: Gson): JsonObject {
    return gson.fromJson<JsonObject>(gson.toJson(this), JsonObject::class.java)
}

fun <T : Any> T?.toJsonObjectOrNull(gson: Gson): JsonObject? {
    if (this == null) return null

    return toJsonObject(gson)
}
