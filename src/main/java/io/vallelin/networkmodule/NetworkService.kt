/*
 * Declares the contract for a process-wide network service that exposes repositories, settings and
 * preferences, plus a companion that holds the single instance. Callers must run one of the
 * initialize methods before get(). The companion's initialize, get and check methods all lock the
 * companion object, so checks and assignments of INSTANCE don't interleave across threads.
 */
package io.vallelin.networkmodule

import android.content.Context
import android.content.SharedPreferences

import io.vallelin.networkmodule.modules.LibraryModule
import io.vallelin.networkmodule.network.beacon.BeaconRepository
import io.vallelin.networkmodule.network.event.EventsRepository
import io.vallelin.networkmodule.network.ipv4.Ipv4Repository
import io.vallelin.networkmodule.network.location.LocationRepository
import io.vallelin.networkmodule.network.optant.OptantsRepository
import io.vallelin.networkmodule.network.setting.SettingRepository
import io.vallelin.networkmodule.network.wirelessregistry.WirelessRegistryRepository

interface NetworkService {

    companion object {

        const val CLIENT_NOT_INITIALIZED_PLEASE_CALL_NETWORK_SERVICE_INIT = "Client is not yet initialized. Please call NetworkService.initialize(context,networkSettings)"

        /**
         * Null until set, either by the companion initializers or by NetworkServiceImpl.init
         * itself.
         */
        @Volatile
        var INSTANCE: NetworkService? = null

        @Synchronized
        fun isInitialized(): Boolean = INSTANCE != null

        @Synchronized
        fun isNotInitialized(): Boolean = !isInitialized()

        @Volatile
        var debug: Boolean = false

        /**
         * Fails on a second call; the nested isInitialized re-enters the same lock, which is held
         * across both the check and the creation, so two threads can't both pass the check.
         */
        fun initialize(context: Context,
                       networkSettings: NetworkSettings,
                       debug: Boolean): NetworkService = synchronized(this) {
                if (isInitialized()) throw IllegalStateException("Already initialized.")
                forceInitialize(context, networkSettings, debug)
        }

        /**
         * Unlike initialize, returns the existing instance if there is one and then ignores the
         * given arguments.
         */
        fun initializeIfNeeded(context: Context,
                       networkSettings: NetworkSettings,
                       debug: Boolean): NetworkService = synchronized(this) {
                getOrInitialize(context, networkSettings, debug)
        }

        @Synchronized
        fun get(): NetworkService =
                INSTANCE ?: throw IllegalStateException(CLIENT_NOT_INITIALIZED_PLEASE_CALL_NETWORK_SERVICE_INIT)

        /**
         * Always builds a new NetworkServiceImpl and replaces INSTANCE, whatever was there before;
         * the constructor already registers itself, and the apply sets the same value again.
         */
        fun forceInitialize(context: Context,
                                    networkSettings: NetworkSettings,
                                    debug: Boolean): NetworkServiceImpl = synchronized(this) {
                NetworkServiceImpl(context, networkSettings, debug)
                        .apply { INSTANCE = this }
        }

        fun getOrInitialize(context: Context,
                      networkSettings: NetworkSettings,
                      debug: Boolean): NetworkService = synchronized(this) {
                INSTANCE ?: NetworkServiceImpl(context, networkSettings, debug)
                        .also { INSTANCE = it }
        }

        /**
         * Reads the debug flag from a boolean resource; NetworkServiceImpl uses it as the default
         * for its debug parameter.
         */
        fun provideDebugValue(context: Context): Boolean {
            return context.resources.getBoolean(R.bool.xm_network_debug)
        }
    }

    var sharedPreferences: SharedPreferences

    val networkSettings: NetworkSettings

    val locationsRepository: LocationRepository

    val settingRepository: SettingRepository

    val optantsRepository: OptantsRepository

    val beaconRepository: BeaconRepository

    val wirelessRegistryRepository: WirelessRegistryRepository

    val ipv4Repository: Ipv4Repository

    val eventsRepository: EventsRepository

    /**
     * Reconfigures the existing service in place and returns it, rather than creating a new
     * instance.
     */
    fun reinitialize(context: Context,
                     networkSettings: NetworkSettings,
                     debug: Boolean): NetworkService

    val libraryModule: LibraryModule
}
