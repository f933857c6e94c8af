package io.vallelin.networkmodule.network.beacon

/**
 * Beacon registry lookups of NetworkService; nothing calls them yet.
 */
class BeaconRepository
