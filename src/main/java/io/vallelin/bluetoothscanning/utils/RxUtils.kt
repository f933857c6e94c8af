/*
 * Emitter helpers that skip delivery once the subscriber has disposed and catch any Throwable from
 * onError or onNext so it never reaches the caller.
 */
package io.vallelin.bluetoothscanning.utils

import io.reactivex.ObservableEmitter

fun <T> ObservableEmitter<T>.tryCatchOnError(throwable: Throwable) {

        try {

            if (!isDisposed) {
                onError(throwable)
            }

        } catch (throwableErr: Throwable) {
            "tryCatchOnError: $throwableErr"
        }

}

fun <T : Any> ObservableEmitter<T>.tryOnNext(value: T) {

    try {

        if (!isDisposed) {
            onNext(value)
        }

    } catch (throwable: Throwable) {
        "tryOnNext: $throwable"
    }

}
