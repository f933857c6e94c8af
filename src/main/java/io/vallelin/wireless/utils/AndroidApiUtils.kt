package io.vallelin.wireless.utils

import android.os.Build.VERSION.SDK_INT

object AndroidApiUtils {

    fun is18AndAbove() = SDK_INT >= 18

    /**
     * True only for API 18, 19 and 20.
     */
    fun is18Through20() = SDK_INT in 18..20

    fun is21AndAbove() = SDK_INT >= 21

    fun is23AndAbove() = SDK_INT >= 23

    fun isAtLeastJellyBeanMr1() = SDK_INT >= 17

    fun isBelowApi18() = SDK_INT < 18
}
