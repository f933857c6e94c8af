package io.vallelin.locs.state.base

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action

/**
 *
 * @param RESULT - type of result that should be emitted
 */

abstract class BaseObservable<RESULT : Any> {

    /**
     * Volatile so the emitter stored by one thread is seen by others reading it.
     */
    @Volatile
    var emitter: ObservableEmitter<RESULT>? = null

    fun observeUpdates(): Observable<RESULT> {
        return Observable.create<RESULT> {
            // Each new subscription replaces the stored emitter, so only the latest subscriber
            // gets values sent through it.
            emitter = it

            onObservableCreate(it)

            val disposable = Disposables.fromAction(provideDisposableAction(it))

            // Ties the disposal action to the emitter
            it.setDisposable(disposable)
        }
    }

    abstract fun onObservableCreate(emitter: ObservableEmitter<RESULT>)

    abstract fun provideDisposableAction(emitter: ObservableEmitter<RESULT>): Action

}
