/*
 * Turns a Kotlin lambda into a GDPRRegionCallback that forwards each result to it.
 */
@file:JvmName("GDPRRegionCallbackKt")

package io.vallelin.locs.gdpr

fun GDPRRegionCallback(onResult: (GDPRRegionResult) -> Unit): GDPRRegionCallback =
    object : GDPRRegionCallback {
        override fun onResult(result: GDPRRegionResult) = onResult.invoke(result)
    }
