package com.elnezo.cuebiqsdk.sdk2.models.rawserver

import java.util.regex.Pattern

/** Standard Base64 with padding, on one line (Base64.NO_WRAP output). */
val BASE64_PATTERN: Pattern = Pattern.compile("^(?:[A-Za-z0-9+/]{4})*(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?$")

fun String.toBase64(): Base64String = Base64String.fromString(this)
