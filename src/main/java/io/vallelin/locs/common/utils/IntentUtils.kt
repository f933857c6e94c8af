/*
 * Extension properties telling whether an Intent's action is power connected or disconnected.
 */
package io.vallelin.locs.common.utils

import android.content.Intent

val Intent.isPowerConnected get() = action == Intent.ACTION_POWER_CONNECTED
val Intent.isPowerDisconnected get() = action == Intent.ACTION_POWER_DISCONNECTED
