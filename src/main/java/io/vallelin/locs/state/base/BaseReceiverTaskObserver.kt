/*
 * Ties a broadcast receiver's lifetime to an observable subscription. On subscribe, the request
 * task is awaited first, with a failure sent to the emitter as an error, and then the receiver is
 * registered on context. Disposing the subscription runs the action that unregisters it. Each
 * received intent is converted, passed to handleResult and emitted through the stored emitter, on
 * a ThreadUtils task unless isTest is set.
 */
package io.vallelin.locs.state.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.utils.ThreadUtils
import io.vallelin.wireless.utils.tryOnNext
import java.util.concurrent.TimeUnit
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Action

/**
 *
 * Registers a receiver while the observable is subscribed and emits
 * the results converted from the received intents
 *
 * @param TASK_RESULT - type of the awaited task's result
 * @param RESULT - type of result emitted for each received intent
 */

abstract class BaseReceiverTaskObserver<TASK_RESULT, RESULT : Any>(
    val context: Context = ContextProvider.getApplicationContext(),
    timeoutMillis: Long = TimeUnit.SECONDS.toMillis(15),
    val isTest: Boolean = false
)
    : BaseTaskObserver<TASK_RESULT, RESULT>(timeoutMillis), ReceiverContract {

    abstract fun convert(intent: Intent?): RESULT

    open fun handleResult(result: RESULT) { }

    val receiver: BroadcastReceiver = object: BroadcastReceiver() {

        override fun onReceive(appContext: Context?, intent: Intent?) {

            // With isTest, conversion and emission finish on the delivering thread before
            // onReceive returns.
            if (isTest) {
                onReceivedSync(intent)
            } else {
                onReceived(intent)
            }

        }

    }

    override fun onObservableCreate(emitter: ObservableEmitter<RESULT>) {
        super.onObservableCreate(emitter)
        registerReceiver(context)
    }

    fun onReceived(intent: Intent?) {
        ThreadUtils.execute { onReceivedSync(intent) }
    }

    fun onReceivedSync(intent: Intent?) {
        convert(intent)?.let {
            handleResult(it)
            // The emitter is the one stored by observeUpdates for the latest subscription, so
            // results go only to that subscriber.
            emitter?.tryOnNext(it)
        }
    }

    /**
     * BaseObservable binds this action to the emitter through setDisposable, so it runs when the
     * subscriber disposes.
     */
    override fun provideDisposableAction(emitter: ObservableEmitter<RESULT>): Action =
        object: Action {
            override fun run() {
                unregisterReceiver(context)
            }
        }

    override fun provideReceiver(): BroadcastReceiver = receiver

    override fun registerReceiver(context: Context?) {
        super<ReceiverContract>.registerReceiver(context)
    }

    override fun unregisterReceiver(context: Context?) {
        super<ReceiverContract>.unregisterReceiver(context)
    }

}
