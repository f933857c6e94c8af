package io.vallelin.networkmodule.modules

import android.content.Context
import android.content.SharedPreferences
import io.vallelin.networkmodule.NetworkSettings
import io.vallelin.networkmodule.network.beacon.BeaconRepository
import io.vallelin.networkmodule.network.event.EventsRepository
import io.vallelin.networkmodule.network.ipv4.Ipv4Repository
import io.vallelin.networkmodule.network.location.LocationRepository
import io.vallelin.networkmodule.network.optant.OptantsLegacyRepositoryImpl
import io.vallelin.networkmodule.network.optant.OptantsRepository
import io.vallelin.networkmodule.network.setting.SettingRepository
import io.vallelin.networkmodule.network.wirelessregistry.WirelessRegistryRepository

/**
 * Builds the repositories of NetworkService from its settings and preferences.
 */
class LibraryModule(context: Context,
                    networkSettings: NetworkSettings,
                    sharedPreferences: SharedPreferences,
                    debug: Boolean) {

    val sharedModule = SharedModule(context, sharedPreferences, networkSettings, debug)
    val optantModule = OptantModule(context, sharedModule)
    val settingsModule = SettingsModule(context, sharedModule)
    val wirelessRegistryModule = WirelessRegistryModule(context, sharedModule)
    val locationModule = LocationModule(context, sharedModule)

    val optantsRepository: OptantsRepository = OptantsLegacyRepositoryImpl(context, optantModule.api,
            optantModule.legacyApi, sharedPreferences, sharedModule.encoderHelper, sharedModule.gson, networkSettings)
    val settingRepository = SettingRepository(settingsModule.api, settingsModule.legacyApi, sharedPreferences,
            sharedModule.gson, networkSettings.sharedPrefsMainConfigKey)
    val wirelessRegistryRepository = WirelessRegistryRepository(wirelessRegistryModule.api)
    val locationsRepository = LocationRepository(locationModule.api, sharedModule.gson)
    val beaconRepository = BeaconRepository()
    val ipv4Repository = Ipv4Repository()
    val eventsRepository = EventsRepository()

    companion object {
        fun initialize(context: Context, networkSettings: NetworkSettings,
                       sharedPreferences: SharedPreferences, debug: Boolean): LibraryModule =
                LibraryModule(context, networkSettings, sharedPreferences, debug)
    }
}
