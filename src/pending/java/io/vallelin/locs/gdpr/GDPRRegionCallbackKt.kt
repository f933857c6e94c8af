@file:JvmName("GDPRRegionCallbackKt")

package io.vallelin.locs.gdpr

/**
 * Lets Kotlin callers pass a lambda, with call sites reading like a constructor.
 */
fun GDPRRegionCallback(onResult: (GDPRRegionResult) -> Unit)
        = GDPRRegionCallback { onResult(it) }
