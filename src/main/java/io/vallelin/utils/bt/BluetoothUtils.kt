/*
 * Answers Bluetooth questions against the default adapter: whether it is on, whether a profile
 * such as A2DP, headset or health is in a given connection state, and whether GATT or SAP is
 * available by SDK level. Every profile check goes through isProfileInState, which gives a
 * three-valued answer.
 */
package io.vallelin.utils.bt

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile

import io.vallelin.utils.is18AndAbove
import io.vallelin.utils.is23AndAbove

object BluetoothUtils {

    /**
     * Fallback signal strength, used when an intent's RSSI extra is present but cannot be read as
     * a short.
     */
    const val DEFAULT_RSSI = -90
    const val TAG = "BluetoothUtils"

    fun btAdapter(): BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

    fun isA2DPConnected(): Boolean? = isProfileConnected(BluetoothProfile.A2DP)

    fun isEnabled(): Boolean = BluetoothAdapter.getDefaultAdapter()?.isEnabled ?: false

    fun isGattProfilesSupported(): Boolean = is18AndAbove()

    fun isHeadsetConnected(): Boolean? = isProfileConnected(BluetoothProfile.HEADSET)

    fun isHealthConnected(): Boolean? = isProfileConnected(BluetoothProfile.HEALTH)

    fun isNotEnabled(): Boolean = isEnabled().not()

    fun isProfileConnected(profile: Int): Boolean? = isProfileInState(profile, BluetoothProfile.STATE_CONNECTED)

    /**
     * Returns false when Bluetooth is off, and null when there is no adapter or the state query
     * throws. Otherwise it returns true only if getProfileConnectionState equals state.
     */
    fun isProfileInState(profile: Int, state: Int): Boolean? {
        if (isNotEnabled()) return false
        var isProfileInState: Boolean? = null
        btAdapter()?.run {
            try {
                isProfileInState = getProfileConnectionState(profile) == state
            } catch (throwable: Throwable) {
                // The error message is built but not reported; the result stays null.
                "error = ${throwable.localizedMessage}"
            }
        }
        return isProfileInState
    }

    fun isSapProfileSupported() = is23AndAbove()

    private fun isAudioProfile(profile: Int) =
            (profile == BluetoothProfile.HEADSET || profile == BluetoothProfile.A2DP)
}
