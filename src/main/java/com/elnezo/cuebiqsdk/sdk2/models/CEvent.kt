/*
 * Named event record with up to four optional string values, each defaulting to null.
 */
package com.elnezo.cuebiqsdk.sdk2.models

data class CEvent(
    val name: String,
    val event1: String? = null,
    val event2: String? = null,
    val event3: String? = null,
    val event4: String? = null
)
