package io.vallelin.locs.state.base

import android.content.Context

/**
 *
 * Unregisters the contract's receiver when a context is given
 *
 */

internal class UnregisterReceiverAction(
    private val contract: ReceiverContract,
    private val context: Context?
): () -> Unit {

    override fun invoke() {

        // Android throws IllegalArgumentException if this receiver was not registered with this
        // context.
        context?.let {
            context.unregisterReceiver(contract.provideReceiver())
        }

    }

}
