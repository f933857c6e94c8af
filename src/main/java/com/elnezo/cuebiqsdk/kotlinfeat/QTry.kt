package com.elnezo.cuebiqsdk.kotlinfeat

import com.elnezo.cuebiqsdk.sdk2.extension.Tuple2
import com.elnezo.cuebiqsdk.sdk2.extension.Tuple3
import com.elnezo.cuebiqsdk.sdk2.extension.Tuple4

/**
 * The result of a step: a value, or the error that stopped it. Steps chain with map/flatMap and
 * stop at the first failure.
 */
sealed class QTry<out T, out E> {
    data class Success<out T>(val value: T) : QTry<T, Nothing>()
    data class Failure<out E>(val error: E) : QTry<Nothing, E>()

    fun <U> map(f: (T) -> U): QTry<U, E> = when (this) {
        is Success -> Success(f(value))
        is Failure -> this
    }

    fun <U> flatMap(f: (T) -> QTry<U, @UnsafeVariance E>): QTry<U, E> = when (this) {
        is Success -> f(value)
        is Failure -> this
    }

    /** Keeps a value that passes predicate; any other value becomes the error errorOf gives. */
    fun filterOr(errorOf: (T) -> @UnsafeVariance E, predicate: (T) -> Boolean): QTry<T, E> = when (this) {
        is Success -> if (predicate(value)) this else Failure(errorOf(value))
        is Failure -> this
    }

    fun onSuccess(f: (T) -> Unit): QTry<T, E> = also { if (it is Success) f(it.value) }

    fun onFailure(f: (E) -> Unit): QTry<T, E> = also { if (it is Failure) f(it.error) }

    /** A failure tries the alternative; a success keeps its value and never runs it. */
    fun or(alternative: () -> QTry<@UnsafeVariance T, @UnsafeVariance E>): QTry<T, E> = when (this) {
        is Success -> this
        is Failure -> alternative()
    }

    fun getOr(fallback: (E) -> @UnsafeVariance T): T = when (this) {
        is Success -> value
        is Failure -> fallback(error)
    }

    fun success(): T? = (this as? Success)?.value

    companion object {
        fun <T, E> success(value: T): QTry<T, E> = Success(value)

        fun <T, E> failure(error: E): QTry<T, E> = Failure(error)

        fun <T> catching(function: () -> T): QTry<T, ElnezoError> =
                catching(onCaught = ElnezoError.Companion::generic, function = function)

        /** Only an Exception is caught; an Error still propagates. */
        fun <T, E> catching(onCaught: (Exception) -> E, function: () -> T): QTry<T, E> = try {
            Success(function())
        } catch (e: Exception) {
            Failure(onCaught(e))
        }

        /** Succeeds with all values when every input succeeds; otherwise the errors of all failed inputs are folded with merge. */
        fun <A, B, E> zipMerge(q1: QTry<A, E>, q2: QTry<B, E>, merge: (E, E) -> E): QTry<Tuple2<A, B>, E> =
                if (q1 is Success && q2 is Success) Success(Tuple2(q1.value, q2.value))
                else Failure(errorsOf(q1, q2).reduce(merge))

        fun <A, B, C, E> zipMerge(q1: QTry<A, E>, q2: QTry<B, E>, q3: QTry<C, E>, merge: (E, E) -> E): QTry<Tuple3<A, B, C>, E> =
                if (q1 is Success && q2 is Success && q3 is Success) Success(Tuple3(q1.value, q2.value, q3.value))
                else Failure(errorsOf(q1, q2, q3).reduce(merge))

        fun <A, B, C, D, E> zipMerge(q1: QTry<A, E>, q2: QTry<B, E>, q3: QTry<C, E>, q4: QTry<D, E>, merge: (E, E) -> E): QTry<Tuple4<A, B, C, D>, E> =
                if (q1 is Success && q2 is Success && q3 is Success && q4 is Success) Success(Tuple4(q1.value, q2.value, q3.value, q4.value))
                else Failure(errorsOf(q1, q2, q3, q4).reduce(merge))

        private fun <E> errorsOf(vararg results: QTry<*, E>): List<E> = results.mapNotNull { (it as? Failure)?.error }
    }
}

fun <T, E> QTry<T?, E>.filterNotNull(error: E): QTry<T, E> = flatMap { if (it != null) QTry.success(it) else QTry.failure(error) }

/** A failure that matches predicate becomes a success. */
fun <E> QTry<Unit, E>.discardErrorIf(predicate: (E) -> Boolean): QTry<Unit, E> = when (this) {
    is QTry.Failure -> if (predicate(error)) QTry.success(Unit) else this
    else -> this
}

fun <E> QTry<Unit, E>.discardError(): QTry<Unit, E> = discardErrorIf { true }
