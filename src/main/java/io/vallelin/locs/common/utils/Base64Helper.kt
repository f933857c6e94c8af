/*
 * Base64 helpers over android.util.Base64 that default to NO_WRAP, so encoded output has no line
 * breaks.
 */
@file:JvmName("Base64Helper")

package io.vallelin.locs.common.utils

import android.util.Base64

fun String.encodeToBase64(base64Flags: Int = Base64.NO_WRAP): String {
    return toByteArray(charset = Charsets.UTF_8)
        .encodeToBase64(base64Flags)
}

fun String.decodeBase64(base64Flags: Int = Base64.NO_WRAP): ByteArray {
    // The Base64 text is first turned into UTF-8 bytes, then decoded to the raw bytes.
    return toByteArray(charset = Charsets.UTF_8)
            .run {
        Base64.decode(this,
                base64Flags)
    }
}

fun ByteArray.encodeToBase64(base64Flags: Int =  Base64.NO_WRAP): String {
    return Base64.encodeToString(this,
            base64Flags)
}
