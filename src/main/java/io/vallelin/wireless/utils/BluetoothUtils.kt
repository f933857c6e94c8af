/*
 * Queries the default Bluetooth adapter for whether it is enabled and which profiles are
 * connected. It also decides support for some profiles from the API level.
 */
package io.vallelin.wireless.utils

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile

object BluetoothUtils {

    const val TAG = "BluetoothUtils"

    fun btAdapter(): BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

    fun isA2DPConnected() = isProfileConnected(BluetoothProfile.A2DP)

    fun isEnabled(): Boolean =  btAdapter()?.isEnabled ?: false

    fun isGattProfilesSupported(): Boolean = AndroidApiUtils.is18AndAbove()

    fun isHeadsetConnected() = isProfileConnected(BluetoothProfile.HEADSET)

    fun isHealthConnected() = isProfileConnected(BluetoothProfile.HEALTH)

    fun isNotEnabled() = isEnabled().not()

    /**
     * Returns null when the connection state could not be read.
     */
    fun isProfileConnected(profile: Int): Boolean? = isProfileInState(profile, BluetoothProfile.STATE_CONNECTED)

    /**
     * Gives three outcomes: false when Bluetooth is off or there is no adapter, null when reading
     * the connection state throws, and otherwise whether the profile's state equals the requested
     * state.
     */
    fun isProfileInState(profile: Int, state: Int): Boolean? {
        // Bluetooth being off is answered before the adapter is queried at all.
        if (isNotEnabled()) return false

        var isProfileInState: Boolean? = null
        val adapter = btAdapter()
        try {
            if (adapter != null) isProfileInState = adapter.getProfileConnectionState(profile) == state
        } catch (t: Throwable) {
            // the state could not be read; the result stays null
        }
        return isProfileInState
    }

    fun isSapProfileSupported() = AndroidApiUtils.is23AndAbove()

    fun isAudioProfile(profile: Int) =
        profile == BluetoothProfile.HEADSET || profile == BluetoothProfile.A2DP

}
