/*
 * Holds two positional values; because it is covariant, a Tuple2<Int, String> can be assigned to a
 * Tuple2<Any, Any>.
 */
package com.elnezo.cuebiqsdk.sdk2.extension

data class Tuple2<out A, out B>(
    public val value1: A,
    public val value2: B
)
