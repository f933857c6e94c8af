/*
 * A Future that is completed by hand. A one-slot queue records the first outcome, which is a
 * value, an error or cancellation, and a FutureTask reads that outcome. Blocking get calls wait
 * until complete, completeExceptionally or cancel is first called, and later calls find the slot
 * full and return false.
 */
package io.vallelin.utils.future

import io.vallelin.utils.logging.XLog

import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class CompletableFutureCompat<V> : Future<V> {

    sealed class Result<out V> {
        class Ok<V>(override val value: V) : Result<V>()
        class Error(val e: Throwable) : Result<Nothing>() {
            override val value: Nothing get() = throw e
        }
        object Cancel : Result<Nothing>() {
            override val value: Nothing get() = throw CancellationException()
        }

        abstract val value: V
    }

    private val completion = LinkedBlockingQueue<Result<V>>(1)
    /**
     * The callable runs only after an offer has succeeded, so peek is not null here. An Error
     * outcome throws from value, and get then reports it as an ExecutionException.
     */
    private val result: FutureTask<V> = FutureTask(Callable { completion.peek()!!.value })

    fun complete(value: V) = completion.offer(Result.Ok(value)).also {
        if (it) result.run()
    }

    fun completeExceptionally(ex: Throwable): Boolean = completion.offer(Result.Error(ex)).also {
        if (it) result.run()
    }

    /**
     * Only the first outcome wins: a cancel after complete returns false and leaves the stored
     * value in place.
     */
    override fun cancel(mayInterruptIfRunning: Boolean) = completion.offer(Result.Cancel).also {
        if (it) result.cancel(mayInterruptIfRunning)
    }

    /**
     * Result.Cancel is an object, so this compares against the one stored singleton.
     */
    override fun isCancelled(): Boolean = completion.peek() == Result.Cancel

    override fun isDone(): Boolean = completion.isNotEmpty()

    override fun get(): V = result.get()
    override fun get(timeout: Long, unit: TimeUnit): V = result.get(timeout, unit)

    /**
     * Waits for the outcome and discards it. Any exception, including cancellation or
     * interruption, is logged instead of thrown.
     */
    fun getSafely() {
        try {
            get()
        } catch (throwable: Throwable) {
            XLog.i(throwable)
        }
    }

    fun getSafely(timeout: Long, unit: TimeUnit) {
        try {
            get(timeout, unit)
        } catch (throwable: Throwable) {
            XLog.i(throwable)
        }
    }
}
