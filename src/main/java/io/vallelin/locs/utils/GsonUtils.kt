/*
 * Gson helpers: reified type tokens for generic types, a shared Gson provider and an extension
 * that serializes any object to JSON.
 */
@file:JvmName("GsonUtils")

package io.vallelin.locs.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * The anonymous TypeToken subclass keeps the generic argument, such as List<String>, at run time.
 */
@Suppress("UNUSED")
inline fun <reified T> getType(): Type =
    object : TypeToken<T>() {}.type

@Suppress("UNUSED")
inline fun <reified T> getTypeToken(): TypeToken<T>
        = object : TypeToken<T>() {}

/**
 * By default, the provided [Gson] has
 *   [GsonBuilder.serializeSpecialFloatingPointValues] enabled.
 */
fun provideGson(
    gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().create()
): Gson = gson

/**
 * The default builder does not enable serializeSpecialFloatingPointValues, unlike provideGson.
 */
@Suppress("UNUSED")
fun Any.toJsonString(
    prettyPrinting: Boolean = false,
    gsonBuilder: GsonBuilder = GsonBuilder()
): String {

    // This changes the builder passed in, so a caller's own builder stays pretty-printing
    // afterwards.
    if (prettyPrinting) {
        gsonBuilder.setPrettyPrinting()
    }
    return gsonBuilder.create().toJson(this)
}
