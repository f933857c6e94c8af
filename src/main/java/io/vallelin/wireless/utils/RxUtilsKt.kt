@file:JvmName("RxUtilsKt")

package io.vallelin.wireless.utils

import io.reactivex.ObservableEmitter

internal const val RX_UTILS = "RxUtils"

/**
 * Skips a disposed emitter and swallows anything the emitter throws.
 */
fun <T: Any> ObservableEmitter<T>.tryCatchOnError(throwable: Throwable) {
    try {
        if (!isDisposed) onError(throwable)
    } catch (t: Throwable) {
        // failures of the emitter itself are ignored
    }
}

/**
 * Same guard applies to items.
 */
fun <T: Any> ObservableEmitter<T>.tryOnNext(item: T) {
    try {
        if (!isDisposed) onNext(item)
    } catch (t: Throwable) {
        // failures of the emitter itself are ignored
    }
}
