/*
 * Converts strings to and from gzip bytes and Base64 text. use closes the writer, which finishes
 * the gzip stream before toByteArray reads it. Kotlin's reader and writer default to UTF-8.
 */
@file:JvmName("XGzipHelper")

package io.vallelin.locs.utils

import io.vallelin.locs.common.utils.decodeBase64
import io.vallelin.locs.common.utils.encodeToBase64
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

fun gzip(content: String): ByteArray {
    val outputStream = ByteArrayOutputStream()

    GZIPOutputStream(outputStream).bufferedWriter().use { it.write(content) }

    return outputStream.toByteArray()
}

fun gzipAsBase64String(content: String): String {
    return gzip(content).encodeToBase64()
}

fun gunzip(content: ByteArray): String =
    GZIPInputStream(content.inputStream())
        .bufferedReader()
        .use { it.readText() }

fun gunzipFromBase64String(base64String: String): String =
    gunzip(base64String.decodeBase64())
