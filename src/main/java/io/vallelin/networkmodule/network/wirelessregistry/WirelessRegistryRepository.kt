package io.vallelin.networkmodule.network.wirelessregistry

/**
 * Wireless-registry uploads; nothing calls them yet.
 */
class WirelessRegistryRepository(val wirelessRegistryApi: WirelessRegistryApi)
