/*
 * Holds three positional values with value-based equality, and destructures as (value1, value2,
 * value3).
 */
package com.elnezo.cuebiqsdk.sdk2.extension

data class Tuple3<out A, out B, out C>(
    public val value1: A,
    public val value2: B,
    public val value3: C
)
