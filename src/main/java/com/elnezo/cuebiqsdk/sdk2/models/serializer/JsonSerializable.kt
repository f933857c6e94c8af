package com.elnezo.cuebiqsdk.sdk2.models.serializer

/** A sealed-class value that SealedSerializer stores under its subtype key. */
interface JsonSerializable {
    val subtype: String
}
