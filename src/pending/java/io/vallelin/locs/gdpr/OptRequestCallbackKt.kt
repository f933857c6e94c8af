@file:JvmName("OptRequestCallbackKt")

package io.vallelin.locs.gdpr

fun OptRequestCallback(onResult: (optPolicyResult: OptRequestResult) -> Unit)
        = OptRequestCallback { onResult(it) }
