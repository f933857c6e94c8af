/*
 * Wraps a Kotlin lambda as either an OptPolicyCallback or an OptPolicyCallbackOnMainThread. Both
 * objects pass each OptPolicyResult straight to the lambda and differ only in the interface they
 * implement.
 */
@file:JvmName("OptPolicyCallbackKt")

package io.vallelin.locs.gdpr

fun OptPolicyCallback(onResult: (optPolicyResult: OptPolicyResult) -> Unit): OptPolicyCallback =
    object : OptPolicyCallback {
        override fun onResult(optPolicyResult: OptPolicyResult) = onResult.invoke(optPolicyResult)
    }


fun OptPolicyCallbackOnMainThread(onResult: (optPolicyResult: OptPolicyResult) -> Unit): OptPolicyCallbackOnMainThread =
    object : OptPolicyCallbackOnMainThread {
        override fun onResult(optPolicyResult: OptPolicyResult) = onResult.invoke(optPolicyResult)
    }
