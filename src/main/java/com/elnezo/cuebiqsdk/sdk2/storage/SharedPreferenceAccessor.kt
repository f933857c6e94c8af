/*
 * Builds a ResourceAccessor that keeps a model in SharedPreferences as Base64-encoded JSON of its
 * raw form. A read takes the stored string, decodes the Base64, parses the JSON into RawModel,
 * then applies conversion.forward, and a write runs that chain in reverse. Each step returns a
 * QTry, so the first failure skips all later steps.
 */
package com.elnezo.cuebiqsdk.sdk2.storage

import android.content.SharedPreferences
import android.util.Base64
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.filterNotNull
import com.elnezo.cuebiqsdk.sdk2.JsonParser

fun <RawModel, Model> sharedPreferenceAccessor(sharedPreferences: SharedPreferences,
                                               resourceKey: SharedPreferenceKey,
                                               conversion: Conversion<RawModel, Model>,
                                               jsonParser: JsonParser,
                                               modelClassType: Class<RawModel>): ResourceAccessor<Model> {

    // If the key is absent, getString returns null and the read fails with a generic error. A
    // write stores the value only after encoding succeeds, and apply commits it asynchronously.
    return ResourceAccessor(
            read = {

                QTry.catching({ sharedPreferences.getString(resourceKey(), null) })
                        .filterNotNull(ElnezoError.generic(Exception("json from preference not found")))
                        .flatMap(::decodeBase64)
                        .flatMap { jsonParser.fromJsonToObject(it, modelClassType) }
                        .map(conversion.forward)

            },
            write = {
                jsonParser.fromObjectToJson(conversion.backward(it), modelClassType)
                        .flatMap(::encodeBase64)
                        .onSuccess { sharedPreferences.edit().putString(resourceKey(), it).apply() }
                        .map { Unit }
            }
    )
}

/**
 * Decodes with NO_WRAP and reads the bytes as UTF-8, so it undoes encodeBase64.
 */
fun decodeBase64(string: String) = QTry.catching(
        onCaught = ElnezoError.Companion::base64Decode,
        function = { String(Base64.decode(string, Base64.NO_WRAP), charset("UTF-8")) }
)

/**
 * Encodes UTF-8 bytes without line breaks, and a thrown exception becomes a base64Encode error.
 */
fun encodeBase64(string: String) = QTry.catching(
        onCaught = ElnezoError.Companion::base64Encode,
        function = { String(Base64.encode(string.toByteArray(charset("UTF-8")), Base64.NO_WRAP), charset("UTF-8")) }
)
