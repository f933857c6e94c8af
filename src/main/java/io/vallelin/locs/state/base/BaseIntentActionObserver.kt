/*
 * Turns intents matching the given actions into typed items for subclasses. Construction at once
 * subscribes the shared observer to the IntentActionsObserver stream on the io scheduler. Each
 * intent goes through convertIntentToItem, and only non-null results reach onNextItem, while
 * stream errors go to onObserverError. Listeners sit in a copy-on-write list, so they can be added
 * or removed while items are being delivered.
 */
package io.vallelin.locs.state.base

import android.content.Intent
import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.work.workers.IntentActionsObserver
import java.util.concurrent.CopyOnWriteArrayList
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 *
 * Observes intents with the given actions, converts each one
 * to an item and hands non-null items to [onNextItem]
 *
 */

abstract class BaseIntentActionObserver<ITEM, LISTENER>(
    val actions: List<String> = listOf(),
    intentActionsObserver: IntentActionsObserver = IntentActionsObserver(
        ContextProvider.getApplicationContext(),
        actions
    ),
    val compositeDisposable: CompositeDisposable = CompositeDisposable(),
    val listeners: CopyOnWriteArrayList<LISTENER> = CopyOnWriteArrayList<LISTENER>()
) {

    val observer: Observer<Intent> = object: Observer<Intent> {

        override fun onSubscribe(d: Disposable) {
            // Keeping the subscription's disposable here is what lets stopObserving cancel it.
            compositeDisposable.add(d)
        }

        override fun onNext(intent: Intent) {
            convertIntentToItem(intent)?.let {
                onNextItem(it)
            }
        }

        override fun onComplete() { }

        override fun onError(e: Throwable) {
            onObserverError(e)
        }

    }

    init {
        // This block must stay below the observer property, since initializers run in order and an
        // earlier call would subscribe a null observer.
        startObserving(intentActionsObserver)
    }

    fun addListener(listener: LISTENER) {
        listeners.add(listener)
    }

    fun removeListener(listener: LISTENER) {
        listeners.remove(listener)
    }

    fun startObserving(intentActionsObserver: IntentActionsObserver) {
        intentActionsObserver.observeIntents()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(this.observer)
    }

    fun stopObserving() {
        // A disposed CompositeDisposable also disposes anything added later, so a later
        // startObserving call would be cancelled at once.
        compositeDisposable.dispose()
    }

    abstract fun convertIntentToItem(intent: Intent?): ITEM?

    abstract fun onNextItem(item: ITEM)

    abstract fun onObserverError(throwable: Throwable)

}
