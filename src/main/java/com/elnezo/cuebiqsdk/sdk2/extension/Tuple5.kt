/*
 * Holds five positional values; covariant type parameters allow assignment to wider element types.
 */
package com.elnezo.cuebiqsdk.sdk2.extension

data class Tuple5<out A, out B, out C, out D, out E>(
    public val value1: A,
    public val value2: B,
    public val value3: C,
    public val value4: D,
    public val value5: E
)
