@file:JvmName("XGzipUtil")

package io.vallelin.utils.gzip

import io.vallelin.utils.encode.decodeBase64
import io.vallelin.utils.encode.encodeToBase64
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Unzips the content from the given ByteArray
 * @param content ByteArray
 * @return String
 */
fun gunzip(content: ByteArray): String = GZIPInputStream(content.inputStream()).bufferedReader().use { it.readText() }

/**
 * Unzips the content from the given Base64 encoded [String]
 * @param base64String [String]
 * @return [String]
 */
fun gunzipFromBase64String(base64String: String): String = gunzip(base64String.decodeBase64())


/**
 * Gzips the content from the [String] as a ByteArray
 * @param content [String]
 * @return [ByteArray]
 */
fun gzip(content: String): ByteArray {
    val outputStream = ByteArrayOutputStream()
    // Closing the writer via use also closes the GZIPOutputStream, which writes the gzip trailer;
    // the text is encoded as UTF-8, matching the reader in gunzip.
    GZIPOutputStream(outputStream).bufferedWriter().use { writer -> writer.write(content) }
    // The bytes are read only after the stream is closed, so the result is a complete gzip stream
    // rather than one missing its trailer.
    return outputStream.toByteArray()
}

/**
 * Gzips the content from the [String] and returns it as a Base64 encoded [String]
 *
 * @param content [String]
 * @return [String]
 */
fun gzipAsBase64String(content: String): String = gzip(content).encodeToBase64()
