/*
 * Lets callers build a ShutdownCallback from a lambda, as in ShutdownCallback { status -> },
 * instead of writing an object expression.
 */
@file:JvmName("ShutdownCallbackKt")

package io.vallelin.locs.work.workers.init

fun ShutdownCallback(onShutdown: (ShutdownCallback.Status) -> Unit): ShutdownCallback =
    object : ShutdownCallback {
        override fun onShutdown(status: ShutdownCallback.Status) = onShutdown.invoke(status)
    }
