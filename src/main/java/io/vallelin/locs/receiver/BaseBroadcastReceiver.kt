package io.vallelin.locs.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.locs.utils.ThreadUtils

/**
 *
 * BroadcastReceiver Abstraction that will wrap [onReceive]
 *
 * The handling is scheduled through [ThreadUtils] instead of
 * running directly on the thread that delivered the broadcast
 *
 */

internal abstract class BaseBroadcastReceiver: BroadcastReceiver() {

    override fun onReceive(appContext: Context?, intent: Intent?) {

        ThreadUtils.execute {
            handleOnReceive(appContext, intent)
        }

    }

    /**
     * A null context skips EntityFinder setup, but doOnReceive is still called, so subclasses must
     * handle a null context and intent themselves.
     */
    fun handleOnReceive(appContext: Context?, intent: Intent?) {
        appContext?.let {
            EntityFinder.initIfNeeded(context = appContext)
        }
        doOnReceive(appContext, intent)
    }

    abstract fun doOnReceive(appContext: Context?, intent: Intent?)

}
