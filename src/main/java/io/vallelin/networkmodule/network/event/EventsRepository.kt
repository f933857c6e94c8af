package io.vallelin.networkmodule.network.event

/**
 * Event uploads of NetworkService; nothing calls them yet.
 */
class EventsRepository
