/*
 * Implements the network service by building a LibraryModule from the settings and preferences and
 * copying its repositories into its own properties. Construction opens the preferences and then
 * runs init, which also publishes the object as NetworkService.INSTANCE. reinitialize reruns init
 * on the same object.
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

/**
 * When no debug value is passed, it defaults to the resource flag read through
 * NetworkService.provideDebugValue.
 */
class NetworkServiceImpl(context: Context,
                         @Volatile override var networkSettings: NetworkSettings,
                         debug: Boolean = NetworkService.provideDebugValue(context)
) : NetworkService {

    override lateinit var libraryModule: LibraryModule
    override var sharedPreferences: SharedPreferences

    /**
     * Every repository property is lateinit and is filled only by init; reading one before init
     * has assigned it throws.
     */
    override lateinit var locationsRepository: LocationRepository
    override lateinit var optantsRepository: OptantsRepository
    override lateinit var settingRepository: SettingRepository
    override lateinit var beaconRepository: BeaconRepository
    override lateinit var wirelessRegistryRepository: WirelessRegistryRepository
    override lateinit var ipv4Repository: Ipv4Repository
    override lateinit var eventsRepository: EventsRepository

    init {
        // The preferences must be opened first because init takes them as an argument; the file
        // name comes from the settings passed to the constructor.
        sharedPreferences = context.getSharedPreferences(this.networkSettings.sharedPrefsFilename, Context.MODE_PRIVATE)
        init(context, this.networkSettings, debug, sharedPreferences)
    }

    fun init(context: Context,
             networkSettings: NetworkSettings,
             debug: Boolean,
             sharedPreferences: SharedPreferences) {
        // Locks this instance, not the companion, so concurrent reinitialize calls on one object
        // wait for each other but not for the companion methods.
        synchronized(this) {
            this.networkSettings = networkSettings
            // The debug flag is global, so the most recent init of any instance sets it for all
            // callers.
            NetworkService.debug = debug

            libraryModule = LibraryModule.initialize(context,
                    networkSettings,
                    sharedPreferences,
                    debug)

            locationsRepository = libraryModule.locationsRepository
            settingRepository = libraryModule.settingRepository
            optantsRepository = libraryModule.optantsRepository
            beaconRepository = libraryModule.beaconRepository
            wirelessRegistryRepository = libraryModule.wirelessRegistryRepository
            ipv4Repository = libraryModule.ipv4Repository
            eventsRepository = libraryModule.eventsRepository

            // Every construction and every reinitialize makes this object the global instance,
            // even when it was built directly rather than through the companion.
            NetworkService.INSTANCE = this
        }
    }

    @Synchronized
    override fun reinitialize(context: Context, config: NetworkSettings, debug: Boolean): NetworkService {
        init(context, config, debug, sharedPreferences)
        return this
    }
}
