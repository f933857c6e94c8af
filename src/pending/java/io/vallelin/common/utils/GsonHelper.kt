/*
 * Wraps one Gson instance that serializes NaN and infinite doubles instead of throwing, and
 * exposes toJson and fromJson calls on it.
 */
package io.vallelin.common.utils

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

internal class GsonHelper {
    var gson = GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .create()

    fun toJson(any: Any): String = gson.toJson(any)
    fun toJson(any: Any, type: Type): String = gson.toJson(any, type)
    fun <T> fromJson(jsonString: String?, aClass: Class<T>): T = gson.fromJson(jsonString, aClass)
    /**
     * The TypeToken overload keeps generic type arguments, such as those of List<Foo>, that a
     * plain Class loses.
     */
    fun <T> fromJson(jsonString: String, aTypeToken: TypeToken<T>): T = gson.fromJson(jsonString, aTypeToken.type)
}
