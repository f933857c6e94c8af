/*
 * Serializes any object to JSON with null fields kept, then Base64-encodes those bytes; the Gson
 * instance is built once, on first use.
 */
package io.vallelin.xlog.network.exception

import android.util.Base64
import com.google.gson.GsonBuilder

internal object GsonObjectEncoder : ObjectEncoder {

    private val gson by lazy {
        GsonBuilder().serializeNulls().create()
    }

    override fun encode(input: Any): String {
        return Base64.encodeToString(gson.toJson(input).toByteArray(), Base64.DEFAULT)
    }

}
