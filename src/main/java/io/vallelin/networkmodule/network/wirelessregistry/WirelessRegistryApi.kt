package io.vallelin.networkmodule.network.wirelessregistry

/**
 * Wireless-registry API (R.string.x_nm_wr_url); no request is made through it yet.
 */
interface WirelessRegistryApi
