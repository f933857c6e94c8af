/*
 * Converts lists of Int to a JSON string and back, mapping both null and empty input to an empty
 * list.
 */
package io.vallelin.persistence.db.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class IntTypeConverters {
    companion object {

        internal var gson = Gson()

        @JvmStatic
        // serialize
        fun listToString(
            someObjects: List<Int>?): String
            = if (someObjects != null && someObjects.isNotEmpty())
            /**
             * For example, listOf(1, 2) gives "[1,2]", while null or an empty list gives "[]",
             * which stringToList reads back as an empty list.
             */
            gson.toJson(someObjects) else emptyList<Int>().toString()

        @JvmStatic
        // deserialize
        fun stringToList(
            data: String?): List<Int> {
            if (data == null || data.isEmpty()) {
                return emptyList()
            }
            val listType = object : TypeToken<List<Int>>() {}.type
            return gson.fromJson(data, listType)
        }
    }
}
