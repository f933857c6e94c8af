package io.vallelin.networkmodule.network.location

/**
 * Location uploads of NetworkService; nothing calls them yet.
 */
class LocationRepository
