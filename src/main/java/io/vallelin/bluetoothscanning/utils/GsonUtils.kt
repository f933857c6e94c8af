/*
 * Converts any object to a Gson JsonObject by serializing it to a JSON string and parsing that
 * back.
 */
package io.vallelin.bluetoothscanning.utils

import com.google.gson.Gson
import com.google.gson.JsonObject

fun Any?.toJsonObjectOrNull(gson: Gson): JsonObject? {
    if (this == null) return null
    return toJsonObject(gson)
}

fun Any.toJsonObject(gson: Gson): JsonObject {
    return gson.fromJson<JsonObject>(gson.toJson(this), JsonObject::class.java)
}
