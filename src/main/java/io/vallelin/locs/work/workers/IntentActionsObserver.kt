package io.vallelin.locs.work.workers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import io.vallelin.locs.utils.ThreadUtils
import io.vallelin.wireless.utils.tryOnNext
import io.reactivex.Observable
import io.reactivex.disposables.Disposables

/**
 * Responsible for listening for events (more generally should be used for intent actions.)
 * For example, to keep track of battery events one can provide the battery intent actions
 * to [IntentActionsObserver] and then provide an action to perform after the
 * [BroadcastReceiver] has been registered.
 *
 * @param context utilized to registerReceiver.
 *
 * @param actions The intent actions to filter on.
 */

class IntentActionsObserver(
    val context: Context,
    val actions: List<String>

) {

    /**
     * Creates an [Observable] that emits every [Intent] with one of [actions]
     * received by a registered [BroadcastReceiver]. The receiver is unregistered on dispose.
     *
     * @param actionAfterCreate action to be performed after the
     * [BroadcastReceiver] has been registered.
     */
    fun observeIntents(actionAfterCreate: () -> Unit = {}): Observable<Intent> {

        // Each subscription registers its own receiver, so two subscribers mean two registrations.
        return Observable.create<Intent> { emitter ->

            val receiver = object : BroadcastReceiver() {

                override fun onReceive(context: Context, intent: Intent) {
                    // onReceive only hands the intent to ThreadUtils.execute, so emission happens
                    // outside the receiver callback.
                    ThreadUtils.execute {

                        // Intents with a null action are dropped. The contains check repeats what
                        // the filter already matches.
                        intent.action?.let { action ->

                            if (actions.contains(action))
                                emitter.tryOnNext(intent)
                        }
                    }
                }
            }

            val intentFilter = IntentFilter()

            actions.forEach { action ->
                intentFilter.addAction(action)
            }

            // With an empty actions list, the filter matches no action and nothing is emitted.
            context.registerReceiver(receiver, intentFilter)

            // The receiver is unregistered once, when the subscription is disposed.
            val disposable = Disposables.fromAction {
                context.unregisterReceiver(receiver)
            }

            emitter.setDisposable(disposable)

            // Runs only after registration, so broadcasts that this action triggers can already be
            // received.
            actionAfterCreate()
        }
    }


}
