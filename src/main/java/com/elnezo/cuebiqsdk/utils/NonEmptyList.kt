package com.elnezo.cuebiqsdk.utils

/** A list that always holds a first element. */
data class NonEmptyList<out T>(val head: T, val tail: List<T> = emptyList())
