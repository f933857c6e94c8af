/*
 * Turns each scanned Bluetooth device into a WirelessState, plus the profile it was seen on, using
 * a cache of profile and connection state keyed by device address. init asks the adapter for a
 * proxy for each non-GATT profile and counts how many requests were accepted. Each proxy callback
 * raises readyObservable, and once that tally equals the count the helper becomes ready and calls
 * onReady. Until then addStateAndProfiles reports DISCOVERED; afterwards a stale or missing cache
 * entry triggers a refresh of every device, from the GATT queries and from the stored proxies.
 */
package io.vallelin.wireless.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import io.vallelin.wireless.bt.BluetoothScanData
import io.vallelin.wireless.bt.BtStateAndProfileListener
import io.vallelin.wireless.status.WirelessState
import io.vallelin.wireless.utils.AndroidApiUtils
import io.vallelin.wireless.utils.BluetoothUtils
import io.reactivex.subjects.BehaviorSubject

/**
 * Helper Class for [BluetoothAdapter.getProfileProxy] & [BtStateAndProfileListener].
 */
class BluetoothStateAndProfileHelper(private val context: Context,
                                     private val maxCacheLifetime: Long = DEFAULT_MAX_CACHE_LIFETIME) {

    /**
     * Set only by a successful init, and read by onServiceConnected and closeProfileProxies, so
     * neither may run before init has succeeded.
     */
    lateinit var bluetoothAdapter: BluetoothAdapter
    var isReady = false
        private set

    var availableProfilesCount = 0
        private set
    /**
     * Starts at 0 and is never reset; init compares each new value with availableProfilesCount.
     */
    var readyObservable: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    private val gattProfiles = arrayOf(
            BluetoothProfile.GATT_SERVER,
            BluetoothProfile.GATT
    )

    /**
     * Only these two states are queried, so a device in any other state is not listed on refresh
     * and gets the -1 placeholder.
     */
    val states = arrayOf(
            BluetoothProfile.STATE_CONNECTED,
            BluetoothProfile.STATE_DISCONNECTED
    )

    val proxies = mutableMapOf<Int, BluetoothProfile>()
    /**
     * Holds one entry per address, so when a refresh lists a device under several profiles, the
     * last write wins.
     */
    val devicesCache = mutableMapOf<String, BluetoothDeviceCacheItem>()

    val profileListener = object : BluetoothProfile.ServiceListener {
        // The count rises even when proxy is null, so a null callback still moves the helper
        // toward readiness.
        override fun onServiceConnected(profile: Int, proxy: BluetoothProfile?) {
            // A proxy that a later init replaces is closed; the new one takes its place.
            if (proxy != null) proxies.put(profile, proxy)?.takeIf { it !== proxy }
                ?.let { bluetoothAdapter.closeProfileProxy(profile, it) }
            // Count each connected proxy towards readiness.
            readyObservable.value?.let { readyObservable.onNext(it + 1) }
        }

        override fun onServiceDisconnected(profile: Int) {
        }
    }

    private fun shouldUpdateCache(lastUpdate: Long): Boolean {
        val differenceInMillis = System.currentTimeMillis() - lastUpdate
        // With the default lifetime of 60000 ms, an entry written at time t is reused until
        // t+59999 and refreshed from t+60000 on.
        return differenceInMillis >= maxCacheLifetime
    }

    fun addStateAndProfiles(data: BluetoothScanData, device: BluetoothDevice): BluetoothScanData {
        if (!isReady) return data.addStateAndProfile(WirelessState.DISCOVERED)

        val cachedProfile = checkCacheOrUpdate(device)
        // Branch order sets precedence: a bonded device reads PAIRED whatever its connection,
        // audio is checked before plain CONNECTED, and the -1 placeholder falls through to
        // DISCOVERED.
        return when {
            device.bondState == BluetoothDevice.BOND_BONDED ->
                data.addStateAndProfile(WirelessState.PAIRED)
            BluetoothUtils.isAudioProfile(cachedProfile.profile) &&
                    cachedProfile.state == BluetoothProfile.STATE_CONNECTED ->
                data.addStateAndProfile(WirelessState.CONNECTED_AUDIO, listOf(cachedProfile.profile))
            cachedProfile.state == BluetoothProfile.STATE_CONNECTED ->
                data.addStateAndProfile(WirelessState.CONNECTED, listOf(cachedProfile.profile))
            cachedProfile.state == BluetoothProfile.STATE_DISCONNECTED ->
                data.addStateAndProfile(WirelessState.DISCONNECTED, listOf(cachedProfile.profile))
            else ->
                data.addStateAndProfile(WirelessState.DISCOVERED)
        }
    }

    fun bluetoothManager(): BluetoothManager? {
        return context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
    }

    fun cacheDevice(device: BluetoothDevice, profile: Int, state: Int) {
        devicesCache[device.address] = BluetoothDeviceCacheItem(profile, state, System.currentTimeMillis())
    }

    fun cacheDevices(devices: MutableList<BluetoothDevice>, profile: Int, state: Int) {
        devices.forEach { cacheDevice(it, profile, state) }
    }

    fun checkCacheOrUpdate(device: BluetoothDevice): BluetoothDeviceCacheItem {
        val data = devicesCache[device.address]
        if (data != null && !shouldUpdateCache(data.lastUpdate)) return data

        if (BluetoothUtils.isGattProfilesSupported()) {
            for (profile in gattProfiles) {
                bluetoothManager()?.let { bluetoothManager ->
                    for (state in states) {
                        val list = bluetoothManager.getDevicesMatchingConnectionStates(profile, intArrayOf(state))
                        cacheDevices(list, profile, state)
                    }
                }
            }
        }

        // Proxies are read after the GATT queries, so their results overwrite GATT ones for the
        // same device; mutableMapOf keeps insertion order, so the proxy stored last wins.
        for ((profile, proxy) in proxies) {
            for (state in states) {
                val list = proxy.getDevicesMatchingConnectionStates(intArrayOf(state))
                cacheDevices(list, profile, state)
            }
        }

        // Cache new, not saved yet or not refreshed device.
        if (devicesCache[device.address].let { it == null || it === data }) {
            // The entry is still null, or the same stale object, when no query listed the device;
            // the placeholder gets a fresh timestamp, so the device is not queried again until the
            // lifetime passes.
            cacheDevice(device, -1, -1)
        }
        // By now the address always has an entry, so the !! cannot fail.
        return devicesCache[device.address]!!
    }

    /** Closes the proxies that init asked for; a scan with its own helper calls this when it stops. */
    fun closeProfileProxies() {
        proxies.forEach { (profile, proxy) -> bluetoothAdapter.closeProfileProxy(profile, proxy) }
        // Clearing lets a later init start with an empty map, though readyObservable keeps its
        // count.
        proxies.clear()
    }

    fun getNonGattProfiles(): List<Int> {
        return mutableListOf(
                BluetoothProfile.HEADSET,
                BluetoothProfile.A2DP,
                BluetoothProfile.HEALTH
        ).apply {
            // The list thus holds three profiles, or four on API 23 and above.
            if (AndroidApiUtils.is23AndAbove()) {
                add(BluetoothProfile.SAP)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun init(bluetoothAdapter: BluetoothAdapter?,
             onReady: (bluetoothHelper: BluetoothStateAndProfileHelper) -> Unit,
             orError: (throwable: Throwable) -> Unit) {
        // A null adapter leaves the helper not ready, so addStateAndProfiles keeps returning
        // DISCOVERED.
        if (bluetoothAdapter == null) {
            orError(IllegalArgumentException("BluetoothAdapter is null"))
            isReady = false
            return
        }

        this.bluetoothAdapter = bluetoothAdapter
        val nonGattProfilesList = getNonGattProfiles()
        // Only accepted requests are counted; with four profiles and one refused, readiness needs
        // three connection callbacks.
        availableProfilesCount = nonGattProfilesList.map { profile ->
            val successful = bluetoothAdapter.getProfileProxy(context, profileListener, profile)
            successful
        }.count { it }

        // BehaviorSubject replays its current value on subscribe, so if no request was accepted,
        // the initial 0 equals the count and onReady runs at once.
        readyObservable.subscribe({
            if (it == availableProfilesCount) {
                isReady = true
                onReady(this)
            }
        }) { it.localizedMessage }
    }

    companion object {
        const val TAG = "WirelessState&Profile"
        const val DEFAULT_MAX_CACHE_LIFETIME = 60 * 1000L // 1 minute.
    }
}
