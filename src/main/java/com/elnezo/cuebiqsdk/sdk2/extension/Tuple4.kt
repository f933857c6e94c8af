/*
 * Holds four positional values; as a data class it provides equals, hashCode, copy and componentN
 * destructuring.
 */
package com.elnezo.cuebiqsdk.sdk2.extension

data class Tuple4<out A, out B, out C, out D>(
    public val value1: A,
    public val value2: B,
    public val value3: C,
    public val value4: D
)
