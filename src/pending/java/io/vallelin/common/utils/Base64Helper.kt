/*
 * Kotlin extension wrappers over android.util.Base64. They default to NO_WRAP, so encoded output
 * has no line breaks.
 */
@file:JvmName("Base64Helper")

package io.vallelin.common.utils

import android.util.Base64

fun String.encodeToBase64(flags: Int = Base64.NO_WRAP) =
        Base64.encodeToString(toByteArray(), flags)

fun ByteArray.encodeToBase64(flags: Int = Base64.NO_WRAP) =
    Base64.encodeToString(this, flags)

/**
 * Decodes the string's bytes and returns raw bytes, not a String.
 */
fun String.decodeBase64(flags: Int = Base64.NO_WRAP) =
        Base64.decode(toByteArray(), flags)
