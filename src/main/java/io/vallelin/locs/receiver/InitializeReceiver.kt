/*
 * Decides from a broadcast's action whether to start the SDK: package replacement always
 * qualifies, while power connect or disconnect qualifies only when the work settings enable it.
 */
package io.vallelin.locs.receiver

import android.content.Context
import android.content.Intent
import io.vallelin.locs.initialize.AndroidValleLinImpl
import io.vallelin.locs.utils.MainConfigUtil

/**
 *  Receiver that initializes the SDK when the app package
 *  is replaced, or on power connection changes when allowed
 *
 */
internal class InitializeReceiver: BaseBroadcastReceiver() {

    companion object {

        val POWER_ACTIONS = listOf(
            Intent.ACTION_POWER_CONNECTED,
            Intent.ACTION_POWER_DISCONNECTED
        )

    }

    override fun doOnReceive(appContext: Context?, intent: Intent?) {

        val intentAction = intent?.action

        // A missing context, intent or action ends handling without initializing.
        if (appContext == null || intent == null || intentAction == null) {
            return
        }

        if (shouldInitialize(appContext, intentAction)) {
            // The application context is passed on, not the context the broadcast arrived with.
            AndroidValleLinImpl.initializeIfEnabled(appContext.applicationContext)
        }

    }

    /**
     * The work settings are read only for the two power actions, because the list check
     * short-circuits first.
     */
    fun isPwrInitAllowed(appContext: Context, intentAction: String) =
        POWER_ACTIONS.contains(intentAction) && MainConfigUtil.provideWorkSettings(appContext).initializeOnPwrConn

    fun shouldInitialize(appContext: Context, intentAction: String) =
        Intent.ACTION_MY_PACKAGE_REPLACED == intentAction || isPwrInitAllowed(appContext, intentAction)

}
