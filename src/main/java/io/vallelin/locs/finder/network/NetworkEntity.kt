/*
 * Supplies the NetworkService singleton and makes sure the service is configured when an instance
 * is built. ensureNetworkServiceInitialization takes one of two paths under a companion-level
 * lock. If the service is already initialized, it is reinitialized with the given settings and
 * debug flag. Otherwise it is initialized for the first time. By default, the settings and debug
 * flag are derived from the context.
 */
package io.vallelin.locs.finder.network

import android.content.Context
import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.finder.IEntity
import io.vallelin.locs.utils.MainConfigUtil
import io.vallelin.networkmodule.NetworkService
import io.vallelin.networkmodule.NetworkSettings

internal class NetworkEntity(context: Context): IEntity {

    init {
        ContextProvider.initIfNeeded(context)
        ensureNetworkServiceInitialization(context)
    }

    override fun get(): NetworkService {
        return NetworkService.get()
    }

    companion object {

        fun ensureNetworkServiceInitialization(context: Context,
                                               networkSettings: NetworkSettings
                                               = MainConfigUtil.provideNetworkSettings(context),
                                               debugEnabled
                                               : Boolean = NetworkService.provideDebugValue(context)) {
            // The lock makes the isInitialized check and the call that follows one step for every
            // caller of this method.
            synchronized(this) {
                if (NetworkService.isInitialized()) {
                    NetworkService
                        .get()
                        .reinitialize(context, networkSettings, debugEnabled)
                } else {
                    NetworkService
                        .initializeIfNeeded(context, networkSettings, debugEnabled)
                }
            }
        }

    }
}
