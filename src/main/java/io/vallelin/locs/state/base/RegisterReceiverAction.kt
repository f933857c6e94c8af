package io.vallelin.locs.state.base

import android.content.Context

/**
 *
 * Registers the contract's receiver with its intent filter when a context is given
 *
 */

internal class RegisterReceiverAction(
    private val contract: ReceiverContract,
    private val context: Context?
): () -> Unit {

    override fun invoke() {

        // With a null context nothing is registered and no error is raised.
        context?.let {
            context.registerReceiver(
                contract.provideReceiver(), contract.provideIntentFilter()
            )
        }

    }

}
