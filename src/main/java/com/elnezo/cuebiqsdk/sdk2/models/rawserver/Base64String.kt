/*
 * Wraps Base64 text. The text is either checked against BASE64_PATTERN by invoke or produced by
 * fromString's encoding. Equality, hashing and toString all use only the wrapped text.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawserver

import android.util.Base64

import java.nio.charset.Charset

class Base64String constructor(val base64Text: String) {
  companion object {
    /**
     * Returns null when the text does not match BASE64_PATTERN, so this path wraps only matching
     * strings.
     */
    operator fun invoke(text: String): Base64String? =
            if(BASE64_PATTERN.matcher(text).matches()) {
              Base64String(text)
            } else null

    /**
     * Create an instance of [Base64String] by encoding [text]
     */
    fun fromString(text: String): Base64String {
      val byteArray = text.toByteArray(Charset.defaultCharset())
      // NO_WRAP keeps line breaks out of the encoded output.
      val base64 = Base64.encodeToString(byteArray, Base64.NO_WRAP)
      return Base64String(base64)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != Base64String::class.java) return false

    other as Base64String

    if (base64Text != other.base64Text) return false

    return true
  }

  override fun hashCode(): Int {
    return base64Text.hashCode()
  }

  override fun toString(): String {
    return base64Text
  }
}
