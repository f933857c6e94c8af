/*
 * Wraps a Kotlin lambda as an OptRequestCallback that passes each OptRequestResult straight to it.
 */
@file:JvmName("OptRequestCallbackKt")

package io.vallelin.locs.gdpr

fun OptRequestCallback(onResult: (optPolicyResult: OptRequestResult) -> Unit): OptRequestCallback =
    object : OptRequestCallback {
        override fun onResult(optRequestResult: OptRequestResult) = onResult.invoke(optRequestResult)
    }
