/*
 * Wraps one Gson instance for JSON conversion; gson is a var, so callers may swap in another
 * configured instance.
 */
package io.vallelin.locs.common.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class GsonHelper {

    /**
     * Lets NaN and infinite floats be written instead of making serialization throw.
     */
    var gson: Gson = GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .create()

    fun toJson(any: Any): String = gson.toJson(any)

    fun toJson(any: Any, type: Type): String = gson.toJson(any, type)

    fun <T> fromJson(jsonString: String?, aClass: Class<T>): T = gson.fromJson(jsonString, aClass)

    fun <T> fromJson(jsonString: String, aTypeToken: TypeToken<T>): T =
            gson.fromJson(jsonString, aTypeToken.type)
}
