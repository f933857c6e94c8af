/*
 * Defines sentinel constants and extension helpers that turn empty strings, empty collections or
 * sentinel numbers into null, so callers can treat missing values with ordinary null checks.
 */
package io.vallelin.locs.work.workers.tech

const val BT_CLASS_USELESS_VALUE = 0x1f00
const val DEFAULT_INT = -1
const val BT_CLASS_DEFAULT_INT = 0
const val DEFAULT_LONG = -1L

fun String.nullIfEmpty(): String? =
    if (isEmpty()) null else this

fun <T> Collection<T>.nullIfEmpty(): Collection<T>? =
    if (isEmpty()) null else this

/** Returns null when this value equals [default] or any of [defaults]. */
fun Int.nullIfDefault(default: Int = DEFAULT_INT, vararg defaults: Int): Int? =
    if (this in (defaults + default)) null else this

/**
 * Unlike the Int version, compares against one sentinel only.
 */
fun Long.nullIfDefault(default: Long = DEFAULT_LONG): Long? =
    if (this == default) null else this
