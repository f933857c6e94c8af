package io.vallelin.locs.state.base

import unnamed.eq0
import unnamed.lp0
import unnamed.np0
import unnamed.pt0
import unnamed.vq0
import unnamed.w80

/**
 *
 * @param RESULT - type of result that should be emitted
 */

abstract class BaseObservable<RESULT> {

    /**
     * Volatile so the emitter stored by one thread is seen by others reading it.
     */
    @Volatile
    var emitter: np0<RESULT>? = null

    fun observeUpdates(): lp0<RESULT> {
        return lp0.create<RESULT> {
            // Each new subscription replaces the stored emitter, so only the latest subscriber
            // gets values sent through it.
            emitter = it

            onObservableCreate(it)

            val disposable = w80.a(provideDisposableAction(it))

            // Ties the disposal action to the emitter
            vq0.b(it as pt0.a<*>, disposable)
        }
    }

    abstract fun onObservableCreate(emitter: np0<RESULT>)

    abstract fun provideDisposableAction(emitter: np0<RESULT>): eq0

}
