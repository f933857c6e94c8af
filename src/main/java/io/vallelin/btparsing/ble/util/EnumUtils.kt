/*
 * Looks up an enum constant by exact name; null or unknown names give null.
 */
package io.vallelin.btparsing.ble.util

inline fun <reified E : Enum<E>> asEnumValueOf(s: String?) : E? =
        try {
            s?.let { enumValueOf<E>(it) }
        } catch (e: IllegalArgumentException) {
            null
        }
