package io.vallelin.locs.state.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

/** A receiver with its filter, registered and unregistered on a context. */
interface ReceiverContract {

    fun provideReceiver(): BroadcastReceiver

    fun provideIntentFilter(): IntentFilter

    fun registerReceiver(context: Context?) = RegisterReceiverAction(this, context)()

    fun unregisterReceiver(context: Context?) = UnregisterReceiverAction(this, context)()
}
