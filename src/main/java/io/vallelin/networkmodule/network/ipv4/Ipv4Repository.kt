package io.vallelin.networkmodule.network.ipv4

/**
 * IPv4 lookups of NetworkService; nothing calls them yet.
 */
class Ipv4Repository
