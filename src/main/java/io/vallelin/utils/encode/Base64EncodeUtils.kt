/*
 * String and byte-array Base64 helpers over android.util.Base64. They default to NO_WRAP, so the
 * output has no line breaks, and strings are turned into bytes with toByteArray, which uses UTF-8.
 */
@file:JvmName("Base64EncodeUtils")

package io.vallelin.utils.encode

import android.util.Base64

fun String.decodeBase64(flags : Int = Base64.NO_WRAP) : ByteArray
        = Base64.decode(toByteArray(), flags)

fun String.encodeToBase64(flags : Int = Base64.NO_WRAP): String {
    return Base64.encodeToString(toByteArray(), flags)
}

fun ByteArray.encodeToBase64(flags : Int = Base64.NO_WRAP) : String
        = Base64.encodeToString(this, flags)
