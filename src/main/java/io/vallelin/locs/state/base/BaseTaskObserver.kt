package io.vallelin.locs.state.base

import io.reactivex.ObservableEmitter

/**
 *
 * Awaits the request task when the observable is created
 * and forwards a task failure to the emitter
 *
 * @param TASK_RESULT - type of the awaited task's result
 * @param RESULT - type of result that should be emitted
 */

abstract class BaseTaskObserver<TASK_RESULT, RESULT : Any>(
    private val timeoutMillis: Long
)
    : BaseObservable<RESULT>(),
    TaskContract<TASK_RESULT> {

    /**
     * Success emits nothing here; values come from subclasses. Only an error from awaiting the
     * task is passed to the emitter.
     */
    override fun onObservableCreate(emitter: ObservableEmitter<RESULT>) {
        awaitTask(
            task = provideRequestTask(),
            timeoutMillis = timeoutMillis,
            onSuccess = { },
            onError = {
                emitter.onError(it)
            }
        )

    }

}
